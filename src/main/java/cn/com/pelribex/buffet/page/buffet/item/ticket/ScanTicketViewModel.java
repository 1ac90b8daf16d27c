/*
 * Checks scanned coupon codes with the server and turns an accepted coupon into ticket entries for
 * ordering. queryTicket sends the code. A response of type 1 or 2 is expanded into one copy per
 * unit of its count, with only the first copy usable, and the growing list is published through
 * tickets. Each accepted code is recorded in usedTicketCodes, and onCodeInput refuses new scans
 * while that list is non-empty. buildItemExtend turns a chosen ticket item into an ItemBeanExtend
 * using the local database. getOrderTicketKeys rebuilds code_position keys from the ticket orders
 * held by the OrderModel.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.request.CheckMTTicketRequest;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.page.charge.ScanViewModel;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScanTicketViewModel extends ScanViewModel {
    /**
     * Source of the current orders; only getOrderTicketKeys reads it.
     */
    private OrderModel orderListHolder = new OrderModel();
    public MutableLiveData<List<CheckMTTicketResponse>> tickets = new MutableLiveData<>();
    public MutableLiveData<String> tipMessage = new MutableLiveData<>();
    /**
     * Accumulates the expanded copies from every accepted response, and this same list instance is
     * republished to tickets on each success.
     */
    private List<CheckMTTicketResponse> ticketResponses = new ArrayList<>();
    /**
     * Gets one entry per accepted response; whether it is empty decides if onCodeInput queries or
     * shows the one-coupon toast.
     */
    private List<String> usedTicketCodes = new ArrayList<>();

    public ScanTicketViewModel(Application application) {
        super(application);
    }

    /**
     * 检查刷码
     */
    public void onCodeInput(CharSequence s) {
        // Empty input returns before any event is posted, so the input is not cleared in this
        // case.
        if (s.length() == 0) return;
        if (ListUtils.isEmpty(getUsedTicketCodes())) {
            loading.setValue(true);
            queryTicket(s.toString());
        } else {
            toastMessage.setValue("每次只能使用一张券");
        }
        // Both events are posted whether the query started or was refused, so the input is cleared
        // either way.
        clearInputEvent.setValue(true);
        loadingEvent.setValue(true);
    }

    /**
     * 验证优惠券
     */
    public void queryTicket(String input) {

        CheckMTTicketRequest request = new CheckMTTicketRequest();
        request.setDevId(BuffetPrefs.getDeviceId());
        request.setTicketCode(input);
        request.setSettle(false);
        BuffetClient
            .getInstance()
            .getBuffetService()
            .checkTicket(request)
            .flatMap(response -> BuffetResponseFlatMap.result(response))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new CompositeObserver<CheckMTTicketResponse>(getDisposables()) {
                @Override
                public void onNext(CheckMTTicketResponse response) {
                    loading.setValue(false);
                    // 其他类型的券只能在结算时使用
                    if (response.getTicketType() != 1 && response.getTicketType() != 2) {
                        // A rejected type adds no tickets and does not record the code, so a
                        // different coupon can still be scanned.
                        tipMessage.setValue("该券只能在结算时使用");
                        return;
                    }
                    // For example, a count of 3 adds copies at positions 0, 1 and 2, and only
                    // position 0 is available. A count of 0 adds nothing, yet the code below is
                    // still recorded.
                    for (int i = 0; i < response.getCount(); i++) {
                        ticketResponses.add(buildTicket(response, i));
                    }
                    usedTicketCodes.add(response.getTicketCode());
                    tickets.setValue(ticketResponses);
                }

                @Override
                public void onError(Throwable t) {
                    loading.setValue(false);
                    t.printStackTrace();
                    // On failure the code is not recorded, so the same or another code can be
                    // scanned again.
                    toastMessage.setValue(t.getMessage());
                }
            });
    }

    /**
     * Builds one copy field by field, including a fresh copy of every item, so a selection count
     * changed on one copy does not change its siblings. The response's item list must be non-null
     * for the loop below.
     */
    private CheckMTTicketResponse buildTicket(CheckMTTicketResponse response, int position) {
        CheckMTTicketResponse bean = new CheckMTTicketResponse();
        bean.setPosition(position);
        bean.setUsed(response.isUsed());
        bean.setBizType(response.getBizType());
        bean.setCount(response.getCount());
        bean.setDealId(response.getDealId());
        bean.setStartDate(response.getStartDate());
        bean.setEndDate(response.getEndDate());
        bean.setTicketCode(response.getTicketCode());
        bean.setTicketName(response.getTicketName());
        bean.setTicketValue(response.getTicketValue());
        bean.setTicketType(response.getTicketType());
        bean.setNotAvailable(position > 0); // 只有第一张券可用
        bean.setItemList(new ArrayList<>());
        for (CheckMTTicketResponse.TicketOrderBean item : response.getItemList()) {
            CheckMTTicketResponse.TicketOrderBean orderBean = new CheckMTTicketResponse.TicketOrderBean();
            orderBean.setSelectedCount(item.getSelectedCount());
            orderBean.setCount(item.getCount());
            orderBean.setItemId(item.getItemId());
            orderBean.setItemSizeId(item.getItemSizeId());
            orderBean.setItemName(item.getItemName());
            orderBean.setPrice(item.getPrice());
            orderBean.setScId(item.getScId());
            bean.getItemList().add(orderBean);
        }
        return bean;
    }

    /**
     * The count is fixed at 1, and the item and size are looked up by ID on the calling thread.
     * This also mutates ticketResponse, so the ticket object itself remembers which of its items
     * was chosen.
     */
    public ItemBeanExtend buildItemExtend(CheckMTTicketResponse ticketResponse, CheckMTTicketResponse.TicketOrderBean bean) {
        ItemBeanExtend itemBeanExtend = new ItemBeanExtend();
        itemBeanExtend.setCount(1.0);
        ItemBean itemsById = getDatabase().getItemDao().queryItemsById(bean.getItemId());
        ItemSizeBean itemSizeBean = getDatabase().getItemSizeDao().queryItemSize(bean.getItemId(), bean.getItemSizeId());
        itemBeanExtend.setItemBean(itemsById);
        itemBeanExtend.setSizeBean(itemSizeBean);
        ticketResponse.setSelectedTicketOrder(bean);
        itemBeanExtend.setTicketBean(ticketResponse);
        return itemBeanExtend;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the gate that onCodeInput
     * checks.
     */
    public List<String> getUsedTicketCodes() {
        return usedTicketCodes;
    }

    /**
     * 获取点单数据中已点券的内容(过滤+拼接)
     */
    public List<String> getOrderTicketKeys() {
        List<String> ticketCodes = new ArrayList<>();
        List<NormalOrderBean> orders = orderListHolder.getAllOrders();
        for (NormalOrderBean order : orders) {
            if (!order.isTicketOrder()) continue;
            // The ticket stored on the order as JSON is parsed back to recover its code and the
            // position that buildTicket assigned.
            CheckMTTicketResponse response = new Gson().fromJson(order.getTicketBeanString(), CheckMTTicketResponse.class);
            // For example, code "A1" at position 1 gives "A1_1", which tells apart copies of the
            // same coupon.
            ticketCodes.add(response.getTicketCode() + "_" + response.getPosition());
        }
        return ticketCodes;
    }
}

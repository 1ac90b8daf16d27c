/*
 * Looks up an aggregate coupon code against the current order and then redeems it, turning the
 * coupon into one payment entry for that order. Callers first pass the order with
 * setAddOrderResponse and set remainMoney, because both requests read the order's bsId and
 * receivePrice and the computed coupon amounts are capped at remainMoney. queryCrmCard reports the
 * found ticket through aggregateTicketLiveData. verifyTicket takes that ticket and sends the
 * redemption. When the server accepts it, the entry is appended to the order, its amount is added
 * to the order's deduct price and verifySuccessLiveData is signalled. Failures and server messages
 * go to messageLiveData, with loadingLiveData cleared.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.AggregateCanUseItem;
import cn.com.pelribex.buffet.model.bean.request.AggregateCheckTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.AggregateVerifyTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.AggregateTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.VerifyAggregateTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.page.pay.type.PayTypeViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description BUFFET 聚合券查询与核销
 */
public class AggregateTicketViewModel extends PayTypeViewModel
{
    /**
     * Amount still owed on the order. It is sent with the lookup request and is the upper limit of
     * each coupon amount computed in verifyTicket.
     */
    public double remainMoney;
    /**
     * Reset to 0 at the start of each lookup. After a successful redemption it is replaced by the
     * payMoney the server returns.
     */
    public double payMoney;
    public MutableLiveData<AggregateTicketResponse.AggregateTicket> aggregateTicketLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> verifySuccessLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    /**
     * Order being paid. Its bsId and receivePrice go into both requests, and its payway list and
     * deduct price are changed in place after a successful redemption. It must be set before
     * queryCrmCard or verifyTicket is called.
     */
    private AddOrderResponse addOrderResponse;

    public AggregateTicketViewModel(Application application) {
        super(application);
    }

    /**
     * Clears the previous redeemed amount and shows loading before the request. The request is
     * subscribed on the io scheduler and observed on the main thread, which is why the callbacks
     * can use setValue.
     */
    public void queryCrmCard(String cardNo) {
        payMoney = 0;
        loadingLiveData.setValue(true);
        AggregateCheckTicketRequest request = buildCheckRequest(cardNo);
        BuffetClient.getInstance().getBuffetService().queryAggregateTicket(request)
                .flatMap(AggregateTicketViewModel::unwrapCheckResponse).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new CompositeObserver(getDisposables()) {
            @Override
            public void onNext(Object obj) {
                handleQueryResult((AggregateTicketResponse) obj);
            }

            // A null data payload or a code of 0 counts as failure: loading is turned off and the
            // server message is shown. Otherwise the ticket is posted for the view.
            public void handleQueryResult(AggregateTicketResponse ticketResponse) {
                if (ticketResponse.getData() == null || ticketResponse.getCode() == 0) {
                    loadingLiveData.setValue(false);
                    messageLiveData.setValue(ticketResponse.getMsg());
                } else {
                    aggregateTicketLiveData.postValue(ticketResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loadingLiveData.setValue(false);
                messageLiveData.setValue(e.getMessage());
            }
        });
    }

    /**
     * Method-reference target for flatMap. The cast to AggregateTicketResponse in onNext relies on
     * what BuffetResponseFlatMap.result emits here.
     */
    private static ObservableSource unwrapCheckResponse(BuffetResponse result) throws Exception {
        return BuffetResponseFlatMap.result(result);
    }

    /**
     * Builds the lookup request from the order's bsId, the entered code and the current
     * remainMoney, plus three fixed numeric codes.
     */
    private AggregateCheckTicketRequest buildCheckRequest(String couponCode) {
        AggregateCheckTicketRequest request = new AggregateCheckTicketRequest();
        request.setBsId(addOrderResponse.getBsId());
        request.setCouponCode(couponCode);
        request.setRemainMoney(remainMoney);
        request.setMethodOfCode(1);
        request.setTicketComeFrom(4);
        request.setQueryType(2);
        return request;
    }

    /**
     * Builds the base request, then sets the shared fields again and replaces its payway list, so
     * the entry and amount computed in this method are the ones sent. The first element of
     * getTicketAllParam supplies channel, coupon type, discount and validity, so that list must
     * not be empty.
     */
    public void verifyTicket(AggregateTicketResponse.AggregateTicket aggregateTicket, String payCode) {
        AggregateVerifyTicketRequest verifyRequest = buildVerifyRequest(aggregateTicket, payCode);
        List<AggregateTicketResponse.CanAddItem> ticketAllParamList = aggregateTicket.getTicketAllParam();
        AggregateTicketResponse.CanAddItem canAddItem = ticketAllParamList.get(0);
        verifyRequest.setBsId(addOrderResponse.getBsId());
        verifyRequest.setTicketCode(payCode);
        verifyRequest.setTicketCount(aggregateTicket.getCanUseMaxCount());
        verifyRequest.setTicketAllParam(aggregateTicket.getTicketAllParam());
        verifyRequest.setTicketValue(canAddItem.getDiscount());
        verifyRequest.setChannel(String.valueOf(canAddItem.getChannel()));
        verifyRequest.setTicketComeFrom(5);
        verifyRequest.setVerifyType(2);
        verifyRequest.setPointId(0L);
        verifyRequest.setPosId(BuffetPrefs.getPosId());
        verifyRequest.setUserId("0");
        // 构建JuHePayWayBean
        double payMoney = 0;
        JuHePayWayBean juHePayWayBean = new JuHePayWayBean();
        juHePayWayBean.setPaywayId("839");
        juHePayWayBean.setPaywayTypeId("509");
        juHePayWayBean.setChannelType(canAddItem.getChannel());
        juHePayWayBean.setCouponType(canAddItem.getCouponType());
        juHePayWayBean.setPaywayName(canAddItem.getChannelName());
        juHePayWayBean.setSortOrder(1);
        juHePayWayBean.setDiscount(canAddItem.getDiscount());
        juHePayWayBean.setCanUseMaxCount(aggregateTicket.getCanUseMaxCount());
        juHePayWayBean.setTime(canAddItem.getBeginTime() + "-" + canAddItem.getEndTime());
        // 计算折扣
        switch (canAddItem.getCouponType()) {
            case 4:
            case 5:// 按可用数量累加分类券金额
                // Sums the first canUseMaxCount entries of the class ticket money list, so that
                // list needs at least that many entries. For example, entries 8 and 6 with a count
                // of 2 give 14, which becomes 10 when remainMoney is 10.
                if (!ListUtils.isEmpty(aggregateTicket.getClassTicketMoneyList())) {
                    for (int j = 0; j < aggregateTicket.getCanUseMaxCount(); j++) {
                        payMoney = MoneyUtils.add(payMoney, aggregateTicket.getClassTicketMoneyList().get(j));
                    }
                }
                payMoney = Math.min(remainMoney, payMoney);
                break;
            case 1:// 面额乘以可用数量
                // Discount 10 with a count of 3 gives 30; with remainMoney 25 the entry pays 25.
                double discount = MoneyUtils.multiply(canAddItem.getDiscount(), aggregateTicket.getCanUseMaxCount());
                payMoney = Math.min(remainMoney, discount);
                break;
            case 2:
            case 3:
                // 累加可用菜品小计
                if (!ListUtils.isEmpty(aggregateTicket.getCanUseItems())) {
                    // The items whose subtotals are summed are also attached to the request as
                    // useItems, and canUseItems needs at least canUseMaxCount entries. For
                    // example, subtotals 12.5 and 7.5 with a count of 2 give 20.
                    List<AggregateCanUseItem> canUseItems = new ArrayList<>();
                    for (int i = 0; i < aggregateTicket.getCanUseMaxCount(); i++) {
                        AggregateCanUseItem canUseItem = aggregateTicket.getCanUseItems().get(i);
                        canUseItems.add(canUseItem);
                        // 计算折扣
                        payMoney = MoneyUtils.add(payMoney, canUseItem.getLastSubtotal());
                    }
                    verifyRequest.setUseItems(canUseItems);
                }
                payMoney = Math.min(remainMoney, payMoney);
                break;
            default:
                break;
        }
        // Pay money and take money on the entry are the same capped amount.
        juHePayWayBean.setPayMoney(payMoney);
        juHePayWayBean.setTakeMoney(payMoney);
        // This one-element list is sent with the request and, on success, stored on the order, so
        // the order records the locally computed amount.
        List<JuHePayWayBean> juHePayWayBeans = new ArrayList<>();
        juHePayWayBeans.add(juHePayWayBean);
        verifyRequest.setPaywayList(juHePayWayBeans);
        verifyRequest.setModifyTime(System.currentTimeMillis());
        //金额赋值
        verifyRequest.setMealTotal(addOrderResponse.getReceivePrice());
        verifyRequest.setTakeMoney(addOrderResponse.getReceivePrice());
        verifyRequest.setLastTotal(addOrderResponse.getReceivePrice());
        BuffetClient.getInstance().getBuffetService().verifyAggregateTicket(verifyRequest)
                .flatMap(AggregateTicketViewModel::extractBuffetResult).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object obj) {
                        handleVerifyResult((VerifyAggregateTicketResponse) obj);
                    }

                    // Loading is posted off first. A code of 0 means the redemption was refused
                    // and only the message is shown; any other code updates the order and signals
                    // success.
                    public void handleVerifyResult(VerifyAggregateTicketResponse ticketResponse) {
                        loadingLiveData.postValue(false);
                        if (ticketResponse.getCode() == 0) {
                            messageLiveData.setValue(ticketResponse.getMsg());
                        } else {
                            // Appends to an existing non-empty payway list, otherwise installs
                            // this list as the order's list, so repeated redemptions accumulate
                            // entries.
                            if (!ListUtils.isEmpty(addOrderResponse.getOtherPaywayList())) {
                                addOrderResponse.getOtherPaywayList().addAll(juHePayWayBeans);
                            } else {
                                addOrderResponse.setOtherPaywayList(juHePayWayBeans);
                            }
                            // Running total of aggregate coupon deductions: an existing 15 plus a
                            // new 10 gives 25.
                            addOrderResponse.setJuHeTicketDeductPrice(
                                    MoneyUtils.add(juHePayWayBean.getPayMoney(),
                                            addOrderResponse.getJuHeTicketDeductPrice()));
                            // Qualified with the outer class because the local payMoney in
                            // verifyTicket shadows the field. The field takes the server's figure,
                            // not the local one.
                            AggregateTicketViewModel.this.payMoney = ticketResponse.getData().getPayMoney();
                            // loading comes from the superclass and is cleared here in addition to
                            // loadingLiveData.
                            loading.setValue(false);
                            verifySuccessLiveData.postValue(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingLiveData.setValue(false);
                        messageLiveData.setValue(e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Same unwrapping as unwrapCheckResponse. The cast to VerifyAggregateTicketResponse in onNext
     * relies on its output.
     */
    private static ObservableSource extractBuffetResult(BuffetResponse result) throws Exception {
        return BuffetResponseFlatMap.result(result);
    }

    /**
     * Only coupon type 1 (discount times count) and type 2 (sum of item subtotals) get a nonzero
     * amount here, both capped at remainMoney. useItems is attached whenever canUseItems is
     * non-empty, whatever the coupon type.
     */
    private AggregateVerifyTicketRequest buildVerifyRequest(AggregateTicketResponse.AggregateTicket aggregateTicket, String payCode) {
        AggregateVerifyTicketRequest verifyRequest = new AggregateVerifyTicketRequest();
        List<AggregateTicketResponse.CanAddItem> ticketAllParamList = aggregateTicket.getTicketAllParam();
        AggregateTicketResponse.CanAddItem canAddItem = ticketAllParamList.get(0);
        verifyRequest.setBsId(addOrderResponse.getBsId());
        verifyRequest.setTicketCode(payCode);
        verifyRequest.setTicketCount(aggregateTicket.getCanUseMaxCount());
        verifyRequest.setTicketAllParam(aggregateTicket.getTicketAllParam());
        verifyRequest.setTicketValue(canAddItem.getDiscount());
        verifyRequest.setChannel(String.valueOf(canAddItem.getChannel()));
        verifyRequest.setTicketComeFrom(5);
        verifyRequest.setVerifyType(2);
        verifyRequest.setPointId(0L);
        verifyRequest.setPosId(BuffetPrefs.getPosId());
        verifyRequest.setUserId("0");
        // 累加可用菜品小计
        double itemsMoney = 0;
        if (!ListUtils.isEmpty(aggregateTicket.getCanUseItems())) {
            List<AggregateCanUseItem> canUseItems = new ArrayList<>();
            for (int i = 0; i < aggregateTicket.getCanUseMaxCount(); i++) {
                AggregateCanUseItem canUseItem = aggregateTicket.getCanUseItems().get(i);
                canUseItems.add(canUseItem);
                itemsMoney = MoneyUtils.add(itemsMoney, canUseItem.getLastSubtotal());
            }
            verifyRequest.setUseItems(canUseItems);
        }
        // 构建JuHePayWayBean
        JuHePayWayBean juHePayWayBean = new JuHePayWayBean();
        juHePayWayBean.setPaywayId("839");
        juHePayWayBean.setPaywayTypeId("509");
        juHePayWayBean.setChannelType(canAddItem.getChannel());
        juHePayWayBean.setCouponType(canAddItem.getCouponType());
        double discount = MoneyUtils.multiply(canAddItem.getDiscount(), aggregateTicket.getCanUseMaxCount());

        double payMoney = 0;
        if (canAddItem.getCouponType() == 1) {
            payMoney = Math.min(remainMoney, discount);
        } else if (canAddItem.getCouponType() == 2) {
            payMoney = Math.min(remainMoney, itemsMoney);
        }
        juHePayWayBean.setPayMoney(payMoney);
        juHePayWayBean.setTakeMoney(payMoney);
        juHePayWayBean.setPaywayName(canAddItem.getChannelName());
        juHePayWayBean.setSortOrder(1);
        juHePayWayBean.setDiscount(canAddItem.getDiscount());
        juHePayWayBean.setCanUseMaxCount(aggregateTicket.getCanUseMaxCount());
        juHePayWayBean.setTime(canAddItem.getBeginTime() + "-" + canAddItem.getEndTime());
        List<JuHePayWayBean> juHePayWayBeans = new ArrayList<>();
        juHePayWayBeans.add(juHePayWayBean);
        verifyRequest.setPaywayList(juHePayWayBeans);
        verifyRequest.setModifyTime(System.currentTimeMillis());
        //金额赋值
        verifyRequest.setMealTotal(addOrderResponse.getReceivePrice());
        verifyRequest.setTakeMoney(addOrderResponse.getReceivePrice());
        verifyRequest.setLastTotal(addOrderResponse.getReceivePrice());
        return verifyRequest;
    }

    /**
     * Keeps the reference, so the caller's order object sees the payway and deduct price changes
     * made after redemption.
     */
    public void setAddOrderResponse(AddOrderResponse addOrderResponse) {
        this.addOrderResponse = addOrderResponse;
    }
}

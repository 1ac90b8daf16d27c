/*
 * Turns stored orders into display rows and carries out order edits. loadOrders runs
 * buildOrderItems on the io scheduler, which reads names, sizes, methods and fees from Room DAOs
 * for each order. It emits one list and publishes it to itemsLiveData on the main thread, and
 * errors go to toastMessage. Deletes and clears call OrderModel and the DAOs directly on the
 * calling thread. verifyOrderItem chains a sell-limit check into submitOrder, and each
 * subscription is registered through addDisposable.
 */
package cn.com.pelribex.buffet.page.buffet.order;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;
import cn.com.pelribex.buffet.model.bean.proxy.MyOrderItem;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.dao.CommonMethodDao;
import cn.com.pelribex.buffet.model.room.dao.ItemSizeDao;
import cn.com.pelribex.buffet.model.room.dao.MethodDao;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderViewModel extends BaseViewModel {

    /**
     * Read once when the view model is built, so a later language change reaches only lists built
     * by a new instance.
     */
    private String language = BuffetPrefs.getLanguageParams().getSelectedLanguageType();

    public MutableLiveData<List<MyOrderItem<NormalOrderBean>>> itemsLiveData = new MutableLiveData<>();
    private OrderDao orderDao = BuffetApplication.getInstance().getDatabase().getOrderDao();
    private ItemSizeDao itemSizeDao = BuffetApplication.getInstance().getDatabase().getItemSizeDao();

    private OrderModel repository = new OrderModel();

    public OrderViewModel(Application application) {
        super(application);
    }


    /**
     * The fragment feeds every list from this LiveData back into loadOrders.
     */
    public LiveData<List<NormalOrderBean>> getOrderLiveData() {
        return repository.getLiveOrders();
    }

    public void loadOrders(List<NormalOrderBean> items) {
        // subscribeOn(io) runs the DAO queries in emitOrderItems off the main thread, and
        // observeOn(main) makes the setValue in publishItems legal, since LiveData.setValue must
        // run on the main thread.
        buildOrderItems(items)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<MyOrderItem<NormalOrderBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<MyOrderItem<NormalOrderBean>> myOrderItem) {
                        publishItems(myOrderItem);
                    }

                    public void publishItems(List<MyOrderItem<NormalOrderBean>> items) {
                        itemsLiveData.setValue(items);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error's message is shown as a toast.
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }


    public Observable<List<MyOrderItem<NormalOrderBean>>> buildOrderItems(List<NormalOrderBean> orderList) {
        // Exceptions thrown while building go to onError; the emitter never calls onComplete, so
        // that callback stays empty.
        return Observable.create(emitter -> emitOrderItems(orderList, emitter));
    }

    private void emitOrderItems(List<NormalOrderBean> orderList, ObservableEmitter emitter) throws Exception {
        List<MyOrderItem<NormalOrderBean>> items = new ArrayList<>();
        MethodDao methodDao = BuffetApplication.getInstance().getDatabase().getMethodDao();
        CommonMethodDao commonMethodDao = BuffetApplication.getInstance().getDatabase().getCommonMethodDao();
        boolean enableMethodGroup = BuffetPrefs.isEnableMethodGroup();
        // An empty order list still emits an empty list, which clears the grid.
        for (NormalOrderBean orderBean : orderList) {
            MyOrderItem<NormalOrderBean> myOrder = new MyOrderItem<>();
            myOrder.setId(orderBean.getId());
            myOrder.setShowAddPrice(false);
            myOrder.setBean(orderBean);
            myOrder.setNumber(orderBean.getNumber());
            //名称
            LanguageBean itemNameBean = getDatabase().getLanguageDao().getItemName(orderBean.getItemId());
            // Ticket orders show the ticket name; others show the item name localized for the
            // language field.
            if (orderBean.isTicketOrder()) {
                myOrder.setName(orderBean.getTicketName());
            } else {
                myOrder.setName(LanguageUtils.getLocalizedName(orderBean.getName(), itemNameBean, language));
            }
            //价格
            String currencySymbol = PriceUnits.getCurrencySymbol();
            // The price text is the currency symbol followed by the formatted single price.
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(currencySymbol + MoneyUtils.formatMoney(orderBean.getSinglePrice()));
            // The span shrinks only the first character to half size, which is the whole symbol
            // when it is one character. With an empty symbol no price text is set.
            if (!TextUtils.isEmpty(currencySymbol)) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
                priceBuilder.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                myOrder.setPriceText(priceBuilder);
            }
            //描述
            List<String> details = new ArrayList<>();
            //规格
            if (orderBean.getSizeId() != -1) {
                // A size id of -1 means no size; any other size adds its localized name as the
                // first detail.
                LanguageBean sizeNameBean = getDatabase().getLanguageDao().getItemSizeName(orderBean.getSizeId());
                details.add(LanguageUtils.getLocalizedName(orderBean.getSizeName(), sizeNameBean, language));
            }
            //做法
            if (orderBean.getOrderMethodList() == null) {
                // Loaded only when the bean has no method list yet, then stored on the bean so it
                // is not loaded again for that bean.
                orderBean.setOrderMethodList(repository.loadOrderMethods(orderBean.getId()));
            }

            for (OrderMethodBean methodBean : orderBean.getOrderMethodList()) {
                ItemMethod method;
                // The method-group setting chooses which table the method comes from; the query
                // result is used without a null check.
                if (enableMethodGroup) {
                    method = commonMethodDao.queryMethod(methodBean.getMethodId());
                } else {
                    method = methodDao.queryMethod(methodBean.getMethodId());
                }
                LanguageBean methodNameBean = getDatabase().getLanguageDao().getMethodName(method.getId());
                String name = LanguageUtils.getLocalizedName(method.getName(), methodNameBean, language);
                double makeFee = method.getMakeFee();
                // The fee is added only when it is positive. With fee 2, fee type 1 and quantity
                // 3, the text gets "+", the symbol and the formatted 6; other fee types add the
                // formatted 2.
                if (makeFee > 0) {
                    name = name.concat("+").concat(PriceUnits.getCurrencySymbol());
                    if (method.getFeeType() == 1) {
                        makeFee = method.getMakeFee() * orderBean.getNumber();
                        name = name.concat(MoneyUtils.formatMoney(makeFee));
                    } else {
                        name = name.concat(MoneyUtils.formatMoney(method.getMakeFee()));
                    }
                }
                details.add(name);
            }

            // Ticket orders get an empty detail list even though their details were built.
            if (!orderBean.isTicketOrder()) {
                myOrder.setDetails(details);
            } else {
                myOrder.setDetails(new ArrayList<>());
            }

            items.add(myOrder);
        }
        // The whole list goes out as a single emission.
        emitter.onNext(items);
    }


    /**
     * Clears the orders, then the order-method rows.
     */
    public void clearOrders() {
        orderDao.clearOrder();
        getDatabase().getOrderMethodDao().clearTable();
    }

    public void deleteOrderItem(MyOrderItem<NormalOrderBean> myOrderItem) {
        // Set meals are deleted by their id; other orders pass the whole bean to deleteOrder.
        if (myOrderItem.getBean().getSetMealFlg() == 1) {
            repository.deleteOrderById(myOrderItem.getBean().getId());
        } else {
            repository.deleteOrder(myOrderItem.getBean());
        }
    }

    public void verifyOrderItem(MyOrderItem<NormalOrderBean> myOrderItem) {
        ItemRepository itemRepository = new ItemRepository();
        // The save runs only after the sell-limit check emits; an error in either step reaches
        // onError and becomes a toast.
        itemRepository.checkSellLimit(myOrderItem.getBean())
                .flatMap(sellLimit -> saveOrderItem(myOrderItem, sellLimit))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object baseOrderBean) {
                        onOrderSaved((BaseOrderBean) baseOrderBean);
                    }

                    public void onOrderSaved(BaseOrderBean bean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private ObservableSource saveOrderItem(MyOrderItem myOrderItem, Boolean sellLimit) throws Exception {
        // Submits the order bean, cast to BaseOrderBean, with true as the second argument.
        return repository.submitOrder(((BaseOrderBean) myOrderItem.getBean()), true);
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON.
     */
    public CheckMTTicketResponse parseTicket(String ticketString) {
        return new Gson().fromJson(ticketString, CheckMTTicketResponse.class);
    }
}

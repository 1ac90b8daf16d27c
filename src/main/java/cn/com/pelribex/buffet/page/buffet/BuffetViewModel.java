/*
 * Backs the buffet ordering screen. It turns cart totals from the order database into bound text,
 * submits the cart through a chained network pipeline, prints the resulting order ticket, and
 * raises LiveData events for the view. Price display starts in getOrderPriceLive, which passes
 * every database price change through onOrderPriceChanged. That method rebuilds orderPrice in a
 * fixed order: the discount step replaces it, the reduction step subtracts from it, and the
 * deposit step adds to it. submitOrder runs token fetch, then optional member verification, then
 * request building, then the add-order call, and stores the result in addOrderResponse.
 * printOrderTicket reads that stored result, so it must only run after a successful submit.
 */
package cn.com.pelribex.buffet.page.buffet;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.ClassShowStatus;
import cn.com.pelribex.buffet.model.bean.data.DiscountRule;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.request.GetTokenRequest;
import cn.com.pelribex.buffet.model.bean.request.KvsRequest;
import cn.com.pelribex.buffet.model.bean.request.VerifyVipRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderItemList;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.GetTokenResponse;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.bean.response.QueueInfoResponse;
import cn.com.pelribex.buffet.model.bean.response.VerifyVipResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.helper.DiscountCalculator;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.print.TitleStyle;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.ListUtils;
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
import java.util.concurrent.TimeUnit;

public class BuffetViewModel extends BaseViewModel {
    public ObservableField<String> reducedText = new ObservableField<>();
    public ObservableInt reducedVisibility = new ObservableInt(View.GONE);

    /**
     * Stays null until setKvsItems is called, so filterItemsById checks for null before looping.
     */
    private ArrayList<KvsResponse.Item> kvsItems;
    public ObservableField<String> totalPriceText = new ObservableField<>();
    public ObservableField<String> discountText = new ObservableField<>();
    public ObservableInt discountVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> depositText = new ObservableField<>();
    public ObservableField<CharSequence> noticeText = new ObservableField<>();

    /**
     * Working total that onOrderPriceChanged rebuilds on every price change, so each update method
     * reads the value the previous one left.
     */
    private double orderPrice;
    /**
     * Copied from the cart's deposit total in updateDeposit and exposed through getDeposit.
     */
    private double deposit;
    /**
     * Local cart model that supplies the deposit total, the item list for the add-order request
     * and the group-buy ticket orders.
     */
    private OrderModel shoppingCart = new OrderModel();

    public MutableLiveData<Boolean> orderSuccessEvent = new MutableLiveData<>();
    public MutableLiveData<String[]> confirmDialogEvent = new MutableLiveData<>();
    public ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public ObservableInt depositVisibility = new ObservableInt(View.GONE);
    public MutableLiveData<Boolean> timeoutEvent = new MutableLiveData<>();
    /**
     * Changes the add-order request flag, the success path (no zero-price check, no bill info
     * saved) and the error path (retry dialog instead of a message).
     */
    private boolean haiDiLaoMode;
    public MutableLiveData<Boolean> vipEvent = new MutableLiveData<>();
    
    private OrderDao orderDao = BuffetApplication.getInstance().getDatabase().getOrderDao();
    private DiscountCalculator discountCalculator = new DiscountCalculator();
    /**
     * Kept so that scheduling a new timeout can cancel one that is still pending.
     */
    private Disposable timerDisposable;
    /**
     * Null until a submit succeeds; printOrderTicket and doPrint dereference it.
     */
    private AddOrderResponse addOrderResponse;
    
    public BuffetViewModel(Application application) {
        super(application);
        // Sets the notice text to a zero count so the view has text before loadQueueInfo returns a
        // real count.
        showItemsCount(0);
    }

    /**
     * Puts the count into the template and colours it. indexOf finds the first occurrence of the
     * digits, and end adds one extra character. For example, a count of 7 found at index 5 gives
     * the span 5 to 7, which colours "7" and the character after it.
     */
    private void showItemsCount(int count){
        String text = String.format(getString(R.string.items_to_make), String.valueOf(count));
        int start = text.indexOf(String.valueOf(count));
        int end = start + String.valueOf(count).length() + 1;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(getApplication().getResources().getColor(R.color.queue_focus)),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText.set(spannableString);
    }

    public double getDeposit() {
        return deposit;
    }

    public boolean isHaiDiLaoMode() {
        return haiDiLaoMode;
    }

    public void setHaiDiLaoMode(boolean haiDiLaoMode) {
        this.haiDiLaoMode = haiDiLaoMode;
    }

    /**
     * Each call builds a new mapped LiveData, and onOrderPriceChanged runs only while that
     * LiveData has an observer.
     */
    public LiveData<String> getOrderPriceLive() {
        return Transformations.map(orderDao.queryOrderPrice(), this::onOrderPriceChanged);
    }

    /**
     * A null price from the query counts as 0. The value written here only serves as the "before
     * discount" figure for updateDiscount. For example, with a raw price of 100, a discounted
     * price of 90, a reduction of 5 and a deposit of 20, the steps give 90, then 85, then 105, and
     * 105 is shown.
     */
    private String onOrderPriceChanged(Double orderPrice) {
        if (orderPrice == null) {
            this.orderPrice = 0;
        } else {
            this.orderPrice = orderPrice;
        }
        // The order matters. updateDiscount must run first because it overwrites orderPrice and
        // reads the raw value as the old price. Reversing the order would let the reduction or
        // deposit be lost when the discount step overwrites the total.
        updateDiscount();
        updateReduced();
        updateDeposit();

        totalPriceText.set(MoneyUtils.formatPrice(this.orderPrice, true));
        // The mapped string value is unused; the formatted total goes out through totalPriceText
        // instead.
        return "";
    }

    private void updateDeposit() {
        // The deposit is taken from the in-memory cart, not from the price passed in from the
        // database.
        deposit = shoppingCart.getDepositTotal();
        if (deposit > 0) {
            depositText.set(String.format(getString(R.string.total_contains_deposit), MoneyUtils.formatPrice(deposit, true)));
            depositVisibility.set(View.VISIBLE);
        } else {
            depositVisibility.set(View.GONE);
        }
        // The deposit is added after the text is set, so the displayed total includes the deposit.
        orderPrice += deposit;
    }

    private void updateReduced() {
        double amount = 0;
        // The reduction applies only when the discount preference equals 1. Otherwise amount stays
        // 0 and the reduction view is hidden, although the old reducedText value is left in place.
        if (BuffetPrefs.getSupportDiscount() == 1) {
            amount = discountCalculator.discountAmount();
            orderPrice -= amount;
            reducedText.set("已减" + MoneyUtils.formatNumber(amount) + "元");
        }
        reducedVisibility.set(amount == 0 ? View.GONE : View.VISIBLE);
    }

    private void updateDiscount() {
        // A synchronous DAO query made inside the Transformations.map callback, which runs on the
        // main thread.
        double newOrderPrice = orderDao.queryOrderDisCountPrice();
        double tempOldPrice = orderPrice;
        orderPrice = newOrderPrice;
        //满足条件才显示优惠
        if (MemberHolder.getInstance().isVipActive() && (newOrderPrice > 0 && newOrderPrice < tempOldPrice)) {
            discountVisibility.set(View.VISIBLE);
            discountText.set("已优惠" + MoneyUtils.formatPrice(tempOldPrice - orderPrice, true)  + "元");
        } else {
            discountVisibility.set(View.GONE);
        }
    }

    public LiveData<String> getOrderNumberLive() {
        return Transformations.map(orderDao.queryOrderNumber(), BuffetViewModel::formatOrderNumber);
    }

    private static String formatOrderNumber(Double number) {
        if (number == null) {
            // Treats a null result from the query as 0, so an empty cart still formats a number.
            number = 0d;
        }
        return MoneyUtils.formatNumber(number);
    }

    /**
     * Asks for the number of items still to make in the classes marked as shown, then updates the
     * notice text. Errors are only printed, so the previous count stays on screen.
     */
    public void loadQueueInfo(){
        KvsRequest kvsRequest = new KvsRequest();
        kvsRequest.setPosId(BuffetPrefs.getPosId());
        ClassShowStatus status = BuffetPrefs.getClassStatus();
        if (!ListUtils.isEmpty(status.getItems())){
            // The list is created only when the saved status has items. A status whose items are
            // all hidden therefore sends an empty list, while an empty status sends no list at
            // all.
            kvsRequest.setCustomIdList(new ArrayList<Long>());
            for (ClassShowStatus.Item item : status.getItems()){
                if (item.isShow()){
                    kvsRequest.getCustomIdList().add(item.getClassId());
                }
            }
        }

        BuffetClient.getInstance().getBuffetService().getQueueInfo(kvsRequest)
                .flatMap(BuffetViewModel::unwrapQueueResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<QueueInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base view model cancel the request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(QueueInfoResponse response) {
                        showItemsCount(response.getCount());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    private static ObservableSource<QueueInfoResponse> unwrapQueueResponse(BuffetResponse<QueueInfoResponse> it) throws Exception {
        return BuffetResponseFlatMap.result(it);
    }

    public void onSubmitClick() {
        // When rapid settle is enabled, keepWork is false and the loading flag is left on after a
        // successful submit.
        submitOrder(!BuffetPrefs.isRapidSettle());
    }

    /**
     * Shows loading, then chains each step so that a failure at any stage skips the rest and goes
     * to onError. A successful submit clears the loading LiveData only when keepWork is true, and
     * never hides loadingVisibility on the normal success path.
     */
    public void submitOrder(final boolean keepWork) {
        loadingVisibility.set(View.VISIBLE);
        loading.setValue(true);
        GetTokenRequest tokenRequest = new GetTokenRequest();
        tokenRequest.setPosId(BuffetPrefs.getPosId());
        BuffetClient.getInstance().getBuffetService()
                .getToken(tokenRequest)
                .flatMap(BuffetViewModel::unwrapTokenResponse)
                .flatMap(this::onTokenResponse)
                .flatMap(this::createOrderFlow)
                .flatMap(BuffetViewModel::requestAddOrder2)
                .flatMap(BuffetViewModel::unwrapAddOrderResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<AddOrderResponse>(getDisposables()) {
                    @Override
                    public void onNext(AddOrderResponse addOrderResponse) {
                        handleOrderResponse(addOrderResponse);
                    }

                    public void handleOrderResponse(AddOrderResponse addOrderResponse) {
                        if (keepWork){
                            loading.setValue(false);
                        }
                        // Copies the cart's deposit onto the response before storing it. This way
                        // both the saved bill info and the printed ticket carry it.
                        addOrderResponse.setDeposit(shoppingCart.getDepositTotal());
                        BuffetViewModel.this.addOrderResponse = addOrderResponse;
                        // In this mode the zero-price check and the saving of bill info in
                        // onOrderAdded are both skipped.
                        if (isHaiDiLaoMode()) {
                            orderSuccessEvent.setValue(true);
                        } else {
                            onOrderAdded(addOrderResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        loadingVisibility.set(View.GONE);
                        // Error routing has three cases. In this mode the view gets a two-item
                        // array holding the error message and the retry or cancel prompt.
                        // Otherwise a PosErrorException becomes an error message, and any other
                        // error becomes a toast.
                        if (isHaiDiLaoMode()){
                            String[] params = new String[]{e.getMessage(), "点击“继续下单”将重新提交订单\n点击“取消”则关闭对话框"};
                            confirmDialogEvent.setValue(params);
                        } else if (e instanceof NormalExceptions.PosErrorException){
                            errorMessage.setValue(e.getMessage());
                        } else {
                            toastMessage.setValue(e.getMessage());
                        }
                    }
                });
    }

    private static ObservableSource<GetTokenResponse> unwrapTokenResponse(BuffetResponse<GetTokenResponse> it) throws Exception {
        return BuffetResponseFlatMap.result(it);
    }

    /**
     * Member verification passes the same token id on, so the next step receives the token and not
     * the verification result.
     */
    private ObservableSource<String> onTokenResponse(GetTokenResponse response) throws Exception {
        return verifyVipCard(response.getTokenId());
    }

    private ObservableSource<AddOrderRequest> createOrderFlow(String tokenId) throws Exception {
        return buildAddOrderFlow(tokenId);
    }

    private static ObservableSource<BuffetResponse<AddOrderResponse>> requestAddOrder2(final AddOrderRequest it) throws Exception {
        return BuffetClient.getInstance().getBuffetService().requestAddOrder(it);
    }

    private static ObservableSource<AddOrderResponse> unwrapAddOrderResponse(BuffetResponse<AddOrderResponse> it) throws Exception {
        return BuffetResponseFlatMap.result(it);
    }

    /**
     * A non-null response with a receive price of 0 is rejected. The view gets a toast, loading is
     * hidden, and no success event is raised. Any other response is saved as JSON bill info in
     * preferences before success is raised.
     */
    private void onOrderAdded(AddOrderResponse response) {
        // 不支持下0元订单
        if (response != null){
            if (response.getReceivePrice() == 0){
                toastMessage.setValue(getAppResources().getString(R.string.addorder_zero_not_support));
                loadingVisibility.set(View.GONE);
                return;
            }
        }
        BuffetPrefs.setBillInfo(new Gson().toJson(response));
        orderSuccessEvent.setValue(true);
    }

    private ObservableSource<AddOrderRequest> buildAddOrderFlow(final String tokenId) {
        // The request is built only when this source is subscribed. It therefore reads the cart as
        // it stands when the token arrives, not when submit was clicked.
        return emitter -> fillAddOrderRequest(tokenId, emitter);
    }

    private void fillAddOrderRequest(String tokenId, Observer<? super AddOrderRequest> emitter) {
        AddOrderRequest request = new AddOrderRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setTokenId(tokenId);
        // The mode flag is sent as 1 or 0, and the meal type is sent as a string.
        request.setIsHaiDiLaoMij(isHaiDiLaoMode() ? 1 : 0);
        request.setType(String.valueOf(BuffetPrefs.getMealType()));
        request.setParams(new AddOrderItemList());
        // Holds null when the cart has no ticket orders; see buildTicketBeans.
        request.setMtParams(buildTicketBeans());
        request.getParams().setItemList(shoppingCart.buildAddOrderItems());
        // Discount id and type are attached only when discount support is on and a rule is saved.
        // Otherwise they are left unset.
        if (BuffetPrefs.getSupportDiscount() == 1) {
            DiscountRule discountRule = BuffetPrefs.getDiscountRule();
            if (discountRule != null){
                request.getParams().setDiscId(discountRule.getId());
                request.getParams().setDiscType(discountRule.getType());
            }
        }
        // Emits exactly one request and completes, so the next flatMap makes exactly one add-order
        // call.
        emitter.onNext(request);
        emitter.onComplete();
    }

    /**
     * Expands each ticket order into one bean per unit, each with a count of 1 and a single item
     * copied from the ticket's selected order. The ticket JSON is parsed again for every unit. For
     * example, a ticket order with number 3.0 yields three identical beans.
     */
    private List<AddTicketBean> buildTicketBeans() {
        List<AddTicketBean> ticketBeans = new ArrayList<>();
        List<NormalOrderBean> orders = shoppingCart.getAllOrders();
        for (NormalOrderBean order : orders) {
            if (order.isTicketOrder()) {
                // The int cast truncates fractional quantities: 2.5 gives two beans, and anything
                // below 1 gives none.
                for(int j=0;j<(int) order.getNumber();j++) {
                    CheckMTTicketResponse ticketResponse = new Gson().fromJson(order.getTicketBeanString(), CheckMTTicketResponse.class);
                    AddTicketBean ticketBean = new AddTicketBean();
                    ticketBean.setBizType(ticketResponse.getBizType());
                    ticketBean.setCount(1);
                    ticketBean.setDealId(ticketResponse.getDealId());
                    ticketBean.setTicketCode(ticketResponse.getTicketCode());
                    ticketBean.setTicketName(ticketResponse.getTicketName());
                    ticketBean.setTicketValue(ticketResponse.getTicketValue());
                    ticketBean.setTicketType(ticketResponse.getTicketType());
                    ticketBean.setStartDate(ticketResponse.getStartDate());
                    ticketBean.setEndDate(ticketResponse.getEndDate());
                    ticketBean.setItemList(new ArrayList<>());
                    ticketBeans.add(ticketBean);

                    AddTicketBean.AddTicketItem item = new AddTicketBean.AddTicketItem();
                    item.setCount(ticketResponse.getSelectedTicketOrder().getCount());
                    item.setItemId(ticketResponse.getSelectedTicketOrder().getItemId());
                    item.setItemSizeId(ticketResponse.getSelectedTicketOrder().getItemSizeId());
                    item.setItemName(ticketResponse.getSelectedTicketOrder().getItemName());
                    item.setPrice(ticketResponse.getSelectedTicketOrder().getPrice());

                    ticketBean.getItemList().add(item);
                }
            }
        }
        // Returns null instead of an empty list when there are no ticket orders.
        return ListUtils.isEmpty(ticketBeans) ? null : ticketBeans;
    }

    public void setKvsItems(ArrayList<KvsResponse.Item> mKvsItems) {
        this.kvsItems = mKvsItems;
    }

    /**
     * Returns a new list of the stored items whose item id matches. The list is empty when none
     * match or when no items have been set.
     */
    public List<KvsResponse.Item> filterItemsById(long id) {
        List<KvsResponse.Item> result = new ArrayList<>();
        if (kvsItems != null) {
            for( KvsResponse.Item item :kvsItems){
                if (item.getItemId() == id){
                    result.add(item);
                }
            }
        }
        return result;
    }

    public ArrayList<KvsResponse.Item> getKvsItems(long id){
        return kvsItems;
    }

    /**
     * The ticket title is the queue number resource with the order code as its suffix. Both
     * success and failure schedule the timeout, so the screen moves on whether printing works or
     * not.
     */
    public void printOrderTicket(TicketPrintTask task) {
        TitleStyle titleStyle = new TitleStyle();
        titleStyle.useResource = true;
        titleStyle.resId = R.string.queue_no_dot;
        titleStyle.suffix = addOrderResponse.getOrderCode();

        createPrintObservable(task, titleStyle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        scheduleTimeout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                        scheduleTimeout();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<Boolean> createPrintObservable(final TicketPrintTask task, final TitleStyle titleStyle) {
        // Printing runs only on subscription, and the subscribeOn in printOrderTicket moves it
        // onto the io scheduler.
        return Observable.create(e -> doPrint(task, titleStyle, e));
    }

    /**
     * Sets the title, meal type, stored order and total on the task before printing. An exception
     * thrown by printTicket reaches the observer's onError through Observable.create.
     */
    private void doPrint(TicketPrintTask task, TitleStyle titleStyle, ObservableEmitter<Boolean> emitter) throws Exception {
        task.setTitleStyle(titleStyle)
                .setCheckType(BuffetPrefs.getMealType())
                .setOrder(addOrderResponse)
                .setTotalAmount(addOrderResponse.getTotalPrice());
        task.printTicket();
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void scheduleTimeout() {
        // Disposes any pending timer first, so repeated print results leave only one three-second
        // countdown running.
        if (timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        // Observable.timer runs on the computation scheduler by default. observeOn moves onTimeout
        // to the main thread, where LiveData setValue must be called.
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeout);
        addDisposable(timerDisposable);
    }

    private void onTimeout(Long aLong) throws Exception {
        timeoutEvent.setValue(true);
    }

    /**
     * When member data exists, it checks the card with verify type 1 and shows loading. vipEvent
     * is raised on success, on error (after a toast) and when no member data exists, so the view
     * always proceeds.
     */
    public void verifyVip(){
        if (MemberHolder.getInstance().hasCrmData()){
            loading.setValue(true);
            VerifyVipRequest vipRequest = new VerifyVipRequest();
            vipRequest.setPosId(BuffetPrefs.getPosId());
            vipRequest.setCardNo(MemberHolder.getInstance().getCrmData().getCardNo());
            vipRequest.setVerifyCrmType(1);
            BuffetClient.getInstance().getBuffetService()
                    .verifyCrm(vipRequest)
                    .flatMap(BuffetResponseFlatMap::resultNullData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CompositeObserver<Object>(getDisposables()) {
                        @Override
                        public void onNext(Object o) {
                            loading.setValue(false);
                            vipEvent.setValue(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.setValue(false);
                            vipEvent.setValue(true);
                            e.printStackTrace();
                            toastMessage.setValue(e.getMessage());
                        }
                    });
        } else {
            vipEvent.setValue(true);
        }
    }

    /**
     * Used inside submitOrder with verify type 0. A verification error propagates and aborts the
     * whole submit. A verification success only signals that the token id should be passed on.
     */
    private Observable<String> verifyVipCard(String tokenId) {
        if (MemberHolder.getInstance().hasCrmData()){
            VerifyVipRequest vipRequest = new VerifyVipRequest();
            vipRequest.setPosId(BuffetPrefs.getPosId());
            vipRequest.setCardNo(MemberHolder.getInstance().getCrmData().getCardNo());
            vipRequest.setVerifyCrmType(0);
            return BuffetClient.getInstance().getBuffetService().verifyCrm(vipRequest)
                    .flatMap(BuffetResponseFlatMap::result)
                    .flatMap(verifyVipResponse -> chainVipResult(tokenId, verifyVipResponse));
        }
        // Without member data the token id goes straight through with no network call.
        return Observable.create(emitter -> emitValue(tokenId, emitter));
    }

    /**
     * Emits the token without calling onComplete, unlike emitValueAndComplete on the verification
     * path.
     */
    private static void emitValue(String tokenId, ObservableEmitter<? super String> emitter) throws Exception {
        emitter.onNext(tokenId);
    }

    /**
     * Reaching this point means BuffetResponseFlatMap.result accepted the verification response,
     * so only the token id is carried forward.
     */
    private ObservableSource<String> chainVipResult(String tokenId, VerifyVipResponse verifyVipResponse) throws Exception {
        return createStringObservable(tokenId);
    }

    private Observable<String> createStringObservable(String tokenId) {
        return Observable.create(emitter -> emitValueAndComplete(tokenId, emitter));
    }

    private static void emitValueAndComplete(String tokenId, ObservableEmitter<? super String> emitter) throws Exception {
        emitter.onNext(tokenId);
        emitter.onComplete();
    }

    /** 团购券，所使用的券码 */
    public List<String> getTicketCodes(){
        // Collects one code per ticket order, while buildTicketBeans repeats each ticket once per
        // unit of quantity.
        List<String> codes = new ArrayList<>();
        for (NormalOrderBean order : shoppingCart.getAllOrders()){
            if (order.isTicketOrder()){
                codes.add(new Gson().fromJson(order.getTicketBeanString(), CheckMTTicketResponse.class).getTicketCode());
            }
        }
        return codes;
    }
}

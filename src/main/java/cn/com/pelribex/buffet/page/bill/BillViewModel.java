/*
 * Fetches and holds the bill for the settle screen. fetchBillSettlement runs one chain on the io
 * thread: get a token, verify the member card if one is held, build an add-order request from the
 * cart, send it, and turn the response into bill rows, which are delivered on the main thread. The
 * last AddOrderResponse is kept in a field shared by the price, discount and deposit texts,
 * canPay, getAddOrderResponse and clearBill2. LiveData report pay state, rows and finish to the
 * activity, while observable fields feed data binding. clearBill2 asks the server to clear the
 * bill by its bsId and signals finish on success and on failure alike.
 */
package cn.com.pelribex.buffet.page.bill;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableInt;
import android.databinding.ObservableField;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.bean.data.DiscountRule;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.request.ClearBillRequest;
import cn.com.pelribex.buffet.model.bean.request.GetTokenRequest;
import cn.com.pelribex.buffet.model.bean.request.VerifyVipRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderItemList;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.GetTokenResponse;
import cn.com.pelribex.buffet.model.bean.response.VerifyVipResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.helper.BillItemBuilder;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class BillViewModel extends BaseViewModel {

    /**
     * Starts as a new empty response and is replaced by each successful add-order in
     * saveAddOrderResponse.
     */
    private AddOrderResponse addOrderResponse = new AddOrderResponse();

    public MutableLiveData<Boolean> payEnabledLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    public MutableLiveData<ArrayList<BillItemBean>> billItemsLive = new MutableLiveData<>();
    public ObservableInt discountVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> discountText = new ObservableField<>();
    private OrderModel cartManager = new OrderModel();
    private BillItemBuilder orderFormatter = new BillItemBuilder();
    /**
     * Read once when the view model is built, so every bill this instance formats uses this
     * language.
     */
    private String languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
    public ObservableField<String> receivePriceText = new ObservableField<>();
    public ObservableField<String> depositText = new ObservableField<>();
    public ObservableInt depositVisibility = new ObservableInt(View.GONE);


    public BillViewModel(Application application) {
        super(application);
    }

    private ObservableSource<AddOrderRequest> addOrderRequestSource(String memberToken) {
        // The request is built only on subscribe, so the meal type and cart state are read at that
        // moment; it emits once and completes.
        return (s) -> {
            AddOrderRequest request = new AddOrderRequest();

            request.setPosId(BuffetPrefs.getPosId());

            request.setTokenId(memberToken);

            // The card number is set only when member CRM data is held.
            if(MemberHolder.getInstance().getCrmData()!= null){
                request.setCardNo(MemberHolder.getInstance().getCrmData().getCardNo());
            }

            // Sent as text: "0" or "1", as stored by the activity's mode selection.
            request.setType(String.valueOf(BuffetPrefs.getMealType()));

            request.setParams(new AddOrderItemList());

            // Null when the cart has no ticket orders, so the request then carries no ticket list.
            List<AddTicketBean> mtLists = buildTicketItems();
            request.setMtParams(mtLists);

            request.getParams().setItemList(cartManager.buildAddOrderItems());

            if (BuffetPrefs.getSupportDiscount() == 1) {
                DiscountRule rule = BuffetPrefs.getDiscountRule();
                if (rule != null) {
                    request.getParams().setDiscId(rule.getId());
                    request.getParams().setDiscType(rule.getType());
                }
            }

            s.onNext(request);
            s.onComplete();
        };
    }

    /**
     * Expands each ticket order into one entry per unit. An order of number 2 yields two entries,
     * each with count 1 and one item taken from the ticket's selected order. Returns null instead
     * of an empty list when the cart has no ticket orders.
     */
    private List<AddTicketBean> buildTicketItems() {

        List<AddTicketBean> TicketItems = new ArrayList<>();
        List<NormalOrderBean> goodsList = cartManager.getAllOrders();

        for (NormalOrderBean goodsItem : goodsList) {

            if (goodsItem.isTicketOrder()) {
                // The cast keeps whole units only; that many identical entries are added.
                int count = (int) goodsItem.getNumber();
                for (int i = 0; i < count; i++) {

                    // Each entry is parsed afresh from the JSON stored on the cart order.
                    CheckMTTicketResponse checkMTTicketResponse = new Gson().fromJson(goodsItem.getTicketBeanString(), CheckMTTicketResponse.class);

                    AddTicketBean mtItem = new AddTicketBean();
                    mtItem.setBizType(checkMTTicketResponse.getBizType());
                    mtItem.setCount(1);
                    mtItem.setDealId(checkMTTicketResponse.getDealId());
                    mtItem.setTicketCode(checkMTTicketResponse.getTicketCode());
                    mtItem.setTicketName(checkMTTicketResponse.getTicketName());
                    mtItem.setTicketValue(checkMTTicketResponse.getTicketValue());
                    mtItem.setTicketType(checkMTTicketResponse.getTicketType());
                    mtItem.setStartDate(checkMTTicketResponse.getStartDate());
                    mtItem.setEndDate(checkMTTicketResponse.getEndDate());

                    List<AddTicketBean.AddTicketItem> itemList = new ArrayList<>();
                    mtItem.setItemList(itemList);
                    TicketItems.add(mtItem);

                    AddTicketBean.AddTicketItem mtItem1 = new AddTicketBean.AddTicketItem();
                    mtItem1.setCount(checkMTTicketResponse.getSelectedTicketOrder().getCount());
                    mtItem1.setItemId(checkMTTicketResponse.getSelectedTicketOrder().getItemId());
                    mtItem1.setItemSizeId(checkMTTicketResponse.getSelectedTicketOrder().getItemSizeId());
                    mtItem1.setItemName(checkMTTicketResponse.getSelectedTicketOrder().getItemName());
                    mtItem1.setPrice(checkMTTicketResponse.getSelectedTicketOrder().getPrice());

                    itemList.add(mtItem1);

                }
            }
        }

        if (!ListUtils.isEmpty(TicketItems)) {

            return TicketItems;
        }
        return null;
    }

    /**
     * With member data, the card is verified with type 0 before the token is passed on; without
     * it, the token is emitted directly.
     */
    private Observable<String> verifyVipAndGetToken(String memberToken) {
        if (MemberHolder.getInstance().hasCrmData()) {

            VerifyVipRequest request = new VerifyVipRequest();
            request.setPosId(BuffetPrefs.getPosId());
            request.setCardNo(MemberHolder.getInstance().getCrmData().getCardNo());
            request.setVerifyCrmType(0);

            return BuffetClient.getInstance().getBuffetService()
                    .verifyCrm(request)
                    .flatMap(BuffetResponseFlatMap::result)
                    .flatMap((VerifyVipResponse verifyVipResponse) -> {
                        // The verify response itself is not used; the chain only needs it to
                        // succeed before the token moves on.
                        return createTokenObservable(memberToken);
                    });

        } else {
            return Observable.create((ObservableEmitter<String> s) -> emitToken(memberToken, s));
        }
    }


    private static void emitToken(String token, ObservableEmitter<String> s) throws Exception {
        s.onNext(token);
    }

    private Observable<String> createTokenObservable(String token) {
        return Observable.create((ObservableEmitter<String> s) -> emitTokenAndComplete(token, s));
    }

    private static void emitTokenAndComplete(String token, ObservableEmitter<String> s) throws Exception {
        s.onNext(token);
        s.onComplete();
    }

    /**
     * ①トークンを取得する（会員カードがあれば会員確認も行う）
     * ②注文確定
     * ③明細の作成
     */
    public void fetchBillSettlement() {

        // Pay stays disabled until showBill runs; onError clears loading but does not enable it
        // again.
        loading.setValue(true);
        payEnabledLive.setValue(false);

        GetTokenRequest request = new GetTokenRequest();
        request.setPosId(BuffetPrefs.getPosId());
        // Each step needs the one before: the token id feeds member verification, the token builds
        // the request, and the saved response is formatted into rows. subscribeOn puts the network
        // work on io and observeOn brings results to the main thread, where the LiveData setValue
        // calls below must run.
        BuffetClient.getInstance().getBuffetService().getToken(request)
                .flatMap(BillViewModel::extractTokenResult)
                .flatMap(this::getTokenIdFlow)
                .flatMap(this::createAddOrderSource)
                .flatMap(BillViewModel::sendAddOrder)
                .flatMap(BillViewModel::extractAddOrderResult)
                .flatMap(this::saveAddOrderResponse)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<ArrayList<BillItemBean>>() {
                    @Override
                    public void onNext(ArrayList<BillItemBean> billItems) {
                        showBill(billItems);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Added to the base class's disposables.
                        disposables.add(d);
                    }

                    public void showBill(ArrayList<BillItemBean> billItems) {

                        loading.setValue(false);
                        payEnabledLive.setValue(true);

                        billItemsLive.setValue(billItems);

                        // The discount line appears only for a positive discount amount.
                        if (addOrderResponse.getDiscMoney() > 0) {
                            discountVisibility.set(View.VISIBLE);
                            discountText.set("" + MoneyUtils.formatNumber(addOrderResponse.getDiscMoney()));
                        } else {
                            discountVisibility.set(View.GONE);
                        }

                        if (addOrderResponse.getDeposit() > 0) {
                            depositText.set(String.format(BillViewModel.this.getString(R.string.total_contains_deposit), MoneyUtils.formatMoney(addOrderResponse.getDeposit(), true)));
                            depositVisibility.set(View.VISIBLE);
                        } else {
                            depositVisibility.set(View.GONE);
                        }
                        // The shown total adds the deposit to the receive price, e.g. 100 plus a
                        // deposit of 20 shows 120, with the deposit line above naming the 20.
                        double total = addOrderResponse.getReceivePrice() + addOrderResponse.getDeposit();
                        receivePriceText.set(MoneyUtils.formatMoney(total, true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);

                        // POS errors go to errorMessage and all other failures to toastMessage, so
                        // the screen can treat them apart.
                        if (e instanceof NormalExceptions.PosErrorException) {
                            errorMessage.setValue(e.getMessage());
                        } else {
                            toastMessage.setValue(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.setValue(false);
                    }
                });
    }

    private static ObservableSource<GetTokenResponse> extractTokenResult(BuffetResponse<GetTokenResponse> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<String> getTokenIdFlow(GetTokenResponse tokenResponse) throws Exception {
        return verifyVipAndGetToken(tokenResponse.getTokenId());
    }

    private ObservableSource<AddOrderRequest> createAddOrderSource(String token) throws Exception {

        return addOrderRequestSource(token);
    }

    private static ObservableSource<BuffetResponse<AddOrderResponse>> sendAddOrder(AddOrderRequest request) throws Exception {
        return BuffetClient.getInstance().getBuffetService().requestAddOrder(request);
    }

    private static ObservableSource<AddOrderResponse> extractAddOrderResult(BuffetResponse<AddOrderResponse> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    /**
     * Runs on the io thread before any row reaches the UI: keeps the response, replaces its
     * deposit with the cart's deposit total, and saves its bsId in prefs.
     */
    private ObservableSource<ArrayList<BillItemBean>> saveAddOrderResponse(AddOrderResponse response) throws Exception {
        addOrderResponse = response;
        addOrderResponse.setDeposit(cartManager.getDepositTotal());
        BuffetPrefs.setBsIdToClear(response.getBsId());
        return formatBillObservable(response);
    }

    private Observable<ArrayList<BillItemBean>> formatBillObservable(AddOrderResponse r) {
        return Observable.create((ObservableEmitter<ArrayList<BillItemBean>> s) ->
                emitFormattedBill(r, s)
        );
    }

    private void emitFormattedBill(AddOrderResponse response, ObservableEmitter<ArrayList<BillItemBean>> s) throws Exception {
        s.onNext(orderFormatter.buildBillItems(response, languageType));
        s.onComplete();
    }

    public AddOrderResponse getAddOrderResponse() {
        return addOrderResponse;
    }

    /**
     * Returns false with a toast for a receive price of exactly 0; otherwise saves the response as
     * JSON in prefs and returns true.
     */
    public boolean canPay() {
        if (addOrderResponse != null && addOrderResponse.getReceivePrice() == 0) {
            toastMessage.setValue(getAppResources().getString(R.string.addorder_zero_not_support));
            return false;
        }

        BuffetPrefs.setBillInfo(new Gson().toJson(addOrderResponse));
        return true;
    }

    public void clearBill2() {
        // With no response there is nothing to clear, so the screen is told to finish at once.
        if (addOrderResponse == null) {
            finishEvent.setValue(true);
        } else {
            loading.setValue(true);
            ClearBillRequest request = new ClearBillRequest();
            request.setBsId(addOrderResponse.getBsId());
            BuffetClient.getInstance().getBuffetService().clearBill(request)
                    .flatMap(response -> {
                        // Uses resultNullData, as the clear call is handled here as carrying no
                        // data.
                        return BuffetResponseFlatMap.resultNullData(response);
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new CompositeObserver<Object>(getDisposables()) {
                        @Override
                        public void onNext(Object o) {
                            loading.setValue(false);
                            finishEvent.setValue(true);
                            // The bsId is saved again only when clearing succeeds.
                            BuffetPrefs.setBsIdToClear(addOrderResponse.getBsId());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed clear still finishes the screen, so the customer is never
                            // kept on it.
                            e.printStackTrace();
                            loading.setValue(false);
                            finishEvent.setValue(true);
                        }
                    });
        }
    }

    /**
     * True when the cart has at least one available recommend item; the activity then shows the
     * recommend dialog first.
     */
    public boolean hasCartItems() {

        if (cartManager.getAvailableRecommendItems().size() > 0) {

            return true;
        } else {
            return false;
        }

    }


}

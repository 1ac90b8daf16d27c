/*
 * Drives a recharge paid with an online payment code: it polls the cloud payment status for the
 * current charge item, then books the top-up with the CRM service, and if that charge fails it
 * reverses the online payment and reports the order to the buffet backend. Callers store the item
 * with setChargeItem first, because the query, charge, cancel, report and print paths all read it.
 * queryCloudPay starts a polling chain and a parallel countdown; whichever ends first disposes
 * both, leading to startCharge on a paid state or to onlineErrorMessage otherwise. Outcomes reach
 * the screen through the public LiveData fields, and the print methods build receipts from the
 * same item.
 */
package cn.com.pelribex.buffet.page.charge;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.CheckChargeRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.ChargeRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.wux.CancelOnlineRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarQuery;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;
import cn.com.pelribex.buffet.model.bean.response.wux.CancelOnlineResponse;
import cn.com.pelribex.buffet.model.bean.response.wux.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.config.Crm7Config;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.RetryNetwork;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.crm7.Crm7Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7ResultFlatMap;
import cn.com.pelribex.buffet.model.http.exceptions.OnlineServerException;
import cn.com.pelribex.buffet.model.http.rsa.BuffetRsaClient;
import cn.com.pelribex.buffet.model.http.rsa.HttpResult;
import cn.com.pelribex.buffet.model.http.rsa.HttpResultFlatMap;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrintJob;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.print.engine.PrintTemplates;
import cn.com.pelribex.buffet.model.print.engine.ReceiptPrinter;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.pay.PayTypeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Extends BaseViewModel, whose loading flag and disposable collection are used by the cancel,
 * charge and report chains.
 */
public class ChargeMainViewModel extends BaseViewModel {

    /**
     * Set by checkCodeRequired: scanRequired when a pay code is stored, codeMissing when it is
     * null or empty; requireScan sets scanRequired unconditionally.
     */
    public MutableLiveData<Boolean> codeMissing = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
    public MutableLiveData<Boolean> scanRequired = new MutableLiveData<>();
    public MutableLiveData<ChargeState> chargeItemData = new MutableLiveData<>();
    /**
     * chargeSuccess is set both after a CRM charge succeeds and by markChargeSuccess;
     * chargeFinished is set only after the CRM charge succeeds.
     */
    public MutableLiveData<Boolean> chargeSuccess = new MutableLiveData<>();
    public MutableLiveData<PayTypeInfo> payDialog = new MutableLiveData<>();
    /**
     * Carries the reason a payment query ended without payment, such as a timeout, a revoked trade
     * or an unknown trade_state.
     */
    public MutableLiveData<String> onlineErrorMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>();
    /**
     * Receives the server's ret_msg each time a query reports trade_state 1, posted from the query
     * thread.
     */
    public MutableLiveData<String> payMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> orderChecked = new MutableLiveData<>();
    public MutableLiveData<Boolean> chargeFinished = new MutableLiveData<>();
    public MutableLiveData<String> cancelMessage = new MutableLiveData<>();
    private String payCode;
    /**
     * Handle of the running status query, held separately so onPayConfirmed and onQueryFailed can
     * stop polling immediately.
     */
    private Disposable queryDisposable;
    /**
     * Wall-clock milliseconds when the countdown began; every tick compares the time since then
     * against timeoutSeconds.
     */
    private long startTime;
    private Disposable countdownDisposable;
    /**
     * Becomes true once startCharge begins; isCharging reports it.
     */
    private boolean charging;
    /**
     * Polling limit; with the 3-second tick the timeout is reported on the first tick after 30 s
     * have passed, about the tenth or eleventh tick.
     */
    private int timeoutSeconds = 30;
    private ChargeState chargeItem;
    private PayBarQueryResponse payQueryResult;
    private Crm7Config config = new Crm7Config();
    /**
     * CRM response of a successful charge; createReceiptPrint reads it, so it stays null until the
     * charge succeeds.
     */
    private ChargeResponse chargeResult;


    public ChargeMainViewModel(Application application) {
        super(application);
    }

    public void checkCodeRequired() {
        if (hasPayCode()) {
            scanRequired.setValue(true);
        } else {
            codeMissing.setValue(true);
        }
    }

    public void showMessage(String msg) {
        message.setValue(msg);
    }

    public void setPayCode(String code) {
        payCode = code;
    }

    /**
     * TextUtils.isEmpty counts both null and an empty string as no pay code.
     */
    public boolean hasPayCode() {
        return !TextUtils.isEmpty(payCode);
    }

    public void requireScan() {
        scanRequired.setValue(true);
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * Must be called before any query, charge, cancel, report or print method, because each of
     * them dereferences chargeItem; the item is also republished through chargeItemData.
     */
    public void setChargeItem(ChargeState item) {
        chargeItem = item;
        chargeItemData.setValue(chargeItem);
    }

    /**
     * 查询线上支付状态
     */
    public void queryCloudPay() {
        //执行查询操作
        int payType = AppConstants.legacyToCloudPayTypeId(chargeItem.getTsTypeId());
        LogUtil.logWithPrefix("BuffetCharge", "checkCloudPayState type=" + payType);
        // The countdown starts before the query, so a query that never reaches a final state still
        // ends in onQueryFailed once the limit passes.
        startCountdown();
        PayBarQuery query = new PayBarQuery();
        query.setStoreid(BuffetPrefs.getShopId());
        query.setPaytypeid(payType);
        // The order id is the item's CRM transaction code as a string; cancelOnlinePay sends the
        // same id.
        query.setOrderid(String.valueOf(chargeItem.getTsResponse().getTsCode()));
        // HttpResultFlatMap unwraps the envelope, then parsePayResult turns trade_state into a
        // value or an error; retryWhen resubscribes on errors as RetryWithDelay decides, and
        // parsing runs on the new thread before observeOn hands results to the main thread.
        BuffetRsaClient.getInstance().getRsaService()
                .payBarQuery(query)
                .flatMap(ChargeMainViewModel::flatMapPayBarResult)
                .flatMap(this::toPayQueryObservable)
                .retryWhen(new RetryWithDelay(Integer.MAX_VALUE, 1000))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(Object response) {
                        onPayResult((PayBarQueryResponse) response);
                    }

                    // Only trade_state 0 reaches here, and onPayConfirmed disposes the chain right
                    // after this value arrives.
                    void onPayResult(PayBarQueryResponse result) {
                        payQueryResult = result;
                        onPayConfirmed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not OnlineServerException are dropped here; the
                        // countdown is still running in that case and later reports the timeout.
                        if (e instanceof OnlineServerException) {
                            onQueryFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Unwraps the RSA client's HttpResult envelope into the response body stream.
     */
    private static ObservableSource<PayBarQueryResponse> flatMapPayBarResult(HttpResult<PayBarQueryResponse> result) throws Exception {
        return HttpResultFlatMap.result(result);
    }

    private ObservableSource toPayQueryObservable(PayBarQueryResponse response) throws Exception {
        return createPayQueryObservable(response);
    }

    /**
     * Observable.interval runs on RxJava's computation scheduler by default, so observeOn moves
     * each tick to the main thread before onQueryFailed sets LiveData.
     */
    private void startCountdown() {
        AppLog.logBuffetPay("startCountPayTime");
        startTime = System.currentTimeMillis();
        countdownDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick);

    }

    private void onCountdownTick(Long l) throws Exception {
        // elapseSecond holds milliseconds, hence the limit times 1000: with 30 seconds the test is
        // elapsed > 30000.
        long elapseSecond = System.currentTimeMillis() - startTime;
        if (elapseSecond > timeoutSeconds * 1000) {
            AppLog.logBuffetPay("线上结算超时");
            LogUtil.logWithPrefix("BuffetCharge", "线上结算超时");
            onQueryFailed("查询支付状态超时");
        }
    }

    private void disposeCountdown() {
        if (countdownDisposable != null) countdownDisposable.dispose();
    }

    /**
     * Wraps parsePayResult as an ObservableSource so one response is re-emitted inside the flatMap
     * as either a value or an error.
     */
    private ObservableSource<PayBarQueryResponse> createPayQueryObservable(PayBarQueryResponse response) {
        return emitter -> parsePayResult(response, emitter);
    }

    /**
     * Runs on the query thread before observeOn, which is why payMessage uses postValue;
     * trade_state 0 completes the stream with the data, and every other state fails it.
     */
    private void parsePayResult(PayBarQueryResponse data, Observer emitter) {
        String trade_state = data.getTrade_state();
        AppLog.logBuffetPay("parsePayResult data.getTrade_state():" + trade_state);
        if ("0".equals(trade_state)) {
            emitter.onNext(data);
            emitter.onComplete();
        } else if ("1".equals(trade_state)) {
            // State 1 surfaces the server message and fails this pass with a plain Throwable
            // rather than OnlineServerException, so the subscriber's onError would ignore it if it
            // ever arrived there.
            payMessage.postValue(data.getRet_msg());
            emitter.onError(new Throwable("未支付成功，继续查询"));
        } else if ("2".equals(trade_state)) {
            // State "2" and any unknown state raise OnlineServerException, which onError turns
            // into a failure shown through onlineErrorMessage.
            emitter.onError(new OnlineServerException("交易已撤销"));
        } else {
            emitter.onError(new OnlineServerException("查询线上支付失败:trade_state=" + trade_state));
        }
    }

    /**
     * Disposing the query before charging stops further polling, and stopping the countdown keeps
     * it from reporting a timeout during the charge.
     */
    private void onPayConfirmed() {
        if (queryDisposable != null) queryDisposable.dispose();
        disposeCountdown();
        startCharge();
    }

    /**
     * Shared end point for a timeout and a failed query; disposing both here keeps whichever fires
     * second from also reporting.
     */
    private void onQueryFailed(String msg) {
        if (queryDisposable != null) queryDisposable.dispose();
        disposeCountdown();
        onlineErrorMessage.setValue(msg);
    }

    /**
     * Reverses the online payment; showPayDialog only decides whether cancelMessage is set on
     * success. The request names the order by the same store, order id and cloud pay type as the
     * status query, with ordfrom 0.
     */
    public void cancelOnlinePay(boolean showPayDialog) {
        loading.setValue(true);
        CancelOnlineRequest request = new CancelOnlineRequest();
        request.setOrderid(String.valueOf(chargeItem.getTsResponse().getTsCode()));
        request.setOrdfrom(0);
        request.setStoreid(BuffetPrefs.getShopId());
        request.setPaytypeid(AppConstants.legacyToCloudPayTypeId(chargeItem.getTsTypeId()));
        // RetryNetwork(2, 0) decides resubscription after failures; subscribeOn still applies to
        // the request although it is written after observeOn.
        BuffetRsaClient.getInstance().getRsaService()
                .cancel(request)
                .flatMap(ChargeMainViewModel::flatMapCancelResult)
                .retryWhen(new RetryNetwork(2, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onCancelResponse((CancelOnlineResponse) o);
                    }

                    // Both the success and error paths clear loading, stopping the spinner started
                    // at the top of cancelOnlinePay.
                    void onCancelResponse(CancelOnlineResponse data) {
                        loading.setValue(false);
                        cancelSuccess.setValue(true);
                        if (showPayDialog) {
                            cancelMessage.setValue("充值失败，支付金额将退回，请查收。");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        if (e instanceof OnlineServerException) {
                            // Error code 406 is treated the same as a successful cancel. Other
                            // OnlineServerException codes offer the pay dialog and report the order.
                            if (406 == ((OnlineServerException) e).getBaseResponse().getErrorCode()) {
                                cancelSuccess.setValue(true);
                            } else {
                                // The pay dialog is shown with cash preselected, and the order is
                                // reported to the backend with payStatus 2.
                                showPayDialog(R.string.cancel_online_pay_error, "原因：" + e.getMessage() + "。请您凭小票到前台处理", true);
                                checkOrder(2);
                            }
                        } else {
                            showPayDialog(R.string.cancel_online_pay_error, "原因：" + e.getMessage() + "。请您凭小票到前台处理", true);
                            checkOrder(2);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource flatMapCancelResult(HttpResult result) throws Exception {
        return HttpResultFlatMap.result(result);
    }

    /**
     * Packs the string resource id and detail text into PayTypeInfo; chooseCash becomes its
     * selected flag before it is published.
     */
    public void showPayDialog(int errRes, String msg, boolean chooseCash) {
        PayTypeInfo data = new PayTypeInfo(errRes, msg);
        data.selected = chooseCash;
        payDialog.setValue(data);
    }

    /**
     * The request is built before subscribing, so a card number that Long.parseLong cannot read
     * throws NumberFormatException from here instead of reaching onError.
     */
    private void startCharge() {
        charging = true;
        // Crm7ResultFlatMap turns a CRM error result into a stream error; once RetryWithDelay(2,
        // 1000) stops retrying, onError reverses the online payment through cancelOnlinePay(true).
        Crm7Client.getInstance().getCrm7Service()
                .charge(buildChargeRequest())
                .flatMap(ChargeMainViewModel::flatMapCrm7Result)
                .retryWhen(new RetryWithDelay(2, 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {

                    @Override
                    public void onNext(Object o) {
                        onChargeResponse((ChargeResponse) o);
                    }

                    void onChargeResponse(ChargeResponse data) {
                        chargeResult = data;
                        chargeSuccess.setValue(true);
                        chargeFinished.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        cancelOnlinePay(true);
                    }
                });
    }

    private static ObservableSource flatMapCrm7Result(Crm7Response response) throws Exception {
        return Crm7ResultFlatMap.result(response);
    }

    /**
     * Combines the Crm7Config identifiers with the charge item; the charged value is the rule's
     * limitMoney and the bonus depends on givingType.
     */
    private Crm7Request<ChargeRequest> buildChargeRequest() {
        Crm7Request<ChargeRequest> request = new Crm7Request<>();
        request.setCompanyId(config.companyId);
        request.setAppId(config.appId);

        ChargeRequest chargeRequest = new ChargeRequest();
        request.setData(chargeRequest);
        chargeRequest.setCardNo(Long.parseLong(chargeItem.getCardNo()));
        chargeRequest.setTsTypeId(chargeItem.getTsTypeId());
        chargeRequest.setTsTypeName(AppConstants.getLegacyPayTypeName(chargeItem.getTsTypeId()));
        chargeRequest.setShopId(config.shopId);
        chargeRequest.setTerminalCode(config.terminalCode);
        chargeRequest.setThirdTsCode(chargeItem.getThirdTsCode());
        chargeRequest.setThirdTsPk(chargeItem.getThirdTsPk());
        chargeRequest.setValue(chargeItem.getRule().getLimitMoney());
        // Type 0 donates the fixed givingMoney; a type other than 0 or 1, or a non-positive
        // amount, leaves the custom donation unset.
        if (chargeItem.getRule().getGivingType() == 0) {
            if (chargeItem.getRule().getGivingMoney() > 0) {
                //赠送规则类型 0指定 1比率
                chargeRequest.setIsCustomDonate(1);
                chargeRequest.setCustomDonate(chargeItem.getRule().getGivingMoney());
            }
        } else if (chargeItem.getRule().getGivingType() == 1) {
            if (chargeItem.getRule().getGivingProportion() > 0) {
                chargeRequest.setIsCustomDonate(1);
                // The proportion is a percentage of the charged amount: limitMoney 200 with
                // givingProportion 10 gives 200 * 10 / 100 = 20.
                double money = chargeItem.getRule().getLimitMoney() * chargeItem.getRule().getGivingProportion() / 100;
                chargeRequest.setCustomDonate(money);
            }
        }
        chargeRequest.setTsCode(chargeItem.getTsResponse().getTsCode());
        // The receiving shop comes from the transaction response's linked shop, not from the
        // config.shopId set above.
        chargeRequest.setPaymentRecvShopId(chargeItem.getTsResponse().getArchRelOtoShop().getShopId());
        return request;
    }

    /**
     * Reports the charge to the buffet backend with money and payMoney both equal to the rule's
     * limitMoney; the outcome is saved in BuffetPrefs and published through orderChecked.
     */
    private void checkOrder(int payStatus) {
        AppLog.logBuffetPay("checkOrder");
        CheckChargeRequest request = new CheckChargeRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setChargeTs(chargeItem.getThirdTsCode());
        // Without a tsResponse the crm7Ts field is left unset.
        if (chargeItem.getTsResponse() != null)
            request.setCrm7Ts(String.valueOf(chargeItem.getTsResponse().getTsCode()));
        request.setMoney(chargeItem.getRule().getLimitMoney());
        request.setPayMoney(chargeItem.getRule().getLimitMoney());
        request.setPayStatus(payStatus);
        BuffetClient.getInstance().getBuffetService().
                checkCharge(request)
                .flatMap(ChargeMainViewModel::flatMapBuffetResult)
                .retryWhen(new RetryWithDelay(2, 1000))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        AppLog.logBuffetPay("checkOrder onNext");
                        // The persisted flag is overwritten on every outcome, so it reflects only
                        // the most recent report.
                        BuffetPrefs.setCheckChargeSuccess(true);
                        orderChecked.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.logBuffetPay("checkOrder onError " + e.getMessage());
                        BuffetPrefs.setCheckChargeSuccess(false);
                        orderChecked.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * resultNullData accepts a response without data; onNext ignores the value and only success or
     * failure matters.
     */
    private static ObservableSource flatMapBuffetResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);
    }

    /**
     * Publishes success without a CRM charge, leaving chargeResult and chargeFinished untouched.
     */
    public void markChargeSuccess() {
        chargeSuccess.setValue(true);
    }

    /**
     * Receipt after a CRM charge: card number as header and the charge response as content;
     * chargeResult is null if this runs before the charge succeeds.
     */
    public PrintJob createReceiptPrint() {
        return getPrintFactory().setHeader(chargeItem.getCardNo()).setCharge(chargeResult);
    }


    /**
     * Receipt built from the charge item alone: card number as header, CRM transaction code as
     * footer, third-party transaction code as remark and payName as body.
     */
    public PrintJob createPrintJob(String payName) {
        return getPrintFactory().setHeader(chargeItem.getCardNo())
                .setFooter(String.valueOf(chargeItem.getTsResponse().getTsCode()))
                .setRemark(String.valueOf(chargeItem.getThirdTsCode()))
                .setBody(payName);
    }

    /**
     * Chooses the printer implementation from PrinterHelper's stored flag, so both receipt methods
     * follow the same choice.
     */
    private PrintJob getPrintFactory() {
        if (PrinterHelper.hasStoredFlag()) {
            return ReceiptPrinter.newRechargePrinter();
        } else
            return PrintTemplates.createRechargePrinter();
    }

}

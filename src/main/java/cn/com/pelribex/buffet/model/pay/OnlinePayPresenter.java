/*
 * Polls the RSA service for an online payment's result and cancels that payment on request. start
 * sends a query built from the shop id, the cloud pay type id and the order id. The reply is
 * unwrapped, then turned into a value or an error by trade_state, and errors go to retryWhen so
 * the query repeats until the payment succeeds or the base timer clears the subscription.
 * cancelPay either shows a refund-disabled notice or sends a cancel request and finishes the view
 * when it succeeds.
 */
package cn.com.pelribex.buffet.model.pay;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.wux.CancelOnlineRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarQuery;
import cn.com.pelribex.buffet.model.bean.response.wux.CancelOnlineResponse;
import cn.com.pelribex.buffet.model.bean.response.wux.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.http.RetryNetwork;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.exceptions.OnlineServerException;
import cn.com.pelribex.buffet.model.http.rsa.BuffetRsaClient;
import cn.com.pelribex.buffet.model.http.rsa.HttpResult;
import cn.com.pelribex.buffet.model.http.rsa.HttpResultFlatMap;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.page.pay.PayTypeInfo;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OnlinePayPresenter extends BasePayPresenter {

    /**
     * The local pay type is kept for its display name. payTypeId is the cloud id that setPayType
     * derives from it, and it is sent in both query and cancel requests.
     */
    private int payType;
    private String orderId;
    private int payTypeId;

    public interface ErrorCallback {
        void showMessage(String msg);
    }

    /**
     * Receives the server's ret_msg while a payment is still pending (trade_state "1"). It must be
     * set before start, because emitPayResult calls it with no null check.
     */
    private ErrorCallback errorHandler;

    /**
     * Returns false for null. Otherwise it is true when the text contains one of three fixed
     * phrases: insufficient balance, insufficient amount, or no payment method available for now.
     */
    public static boolean isInsufficientFunds(String msg) {
        return null != msg && (msg.contains("余额不足") || msg.contains("金额不足") || msg.contains("暂无可用的支付方式"));
    }

    public void setPayType(int payType) {
        this.payType = payType;
        payTypeId = AppConstants.toCloudPayTypeId(this.payType);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setErrorHandler(ErrorCallback errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void start() {
        startQuery();
    }

    private void startQuery() {
        queryPayBar();
    }

    private void queryPayBar() {
        startPayTimer();
        PayBarQuery payBarQuery = new PayBarQuery();
        payBarQuery.setStoreid(BuffetPrefs.getShopId());
        payBarQuery.setPaytypeid(payTypeId);
        payBarQuery.setOrderid(orderId);
        // Every error raised in checkPayResult, the pending one included, reaches retryWhen with
        // RetryWithDelay(Integer.MAX_VALUE, 1000), so a pending reply leads to another query. The
        // request runs on a new thread and view calls run on the main thread.
        BuffetRsaClient.getInstance().getRsaService().payBarQuery(payBarQuery)
                .flatMap(OnlinePayPresenter::unwrapQueryResult)
                .flatMap(this::checkPayResult)
                .retryWhen(new RetryWithDelay(Integer.MAX_VALUE, 1000))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayBarQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Each subscription joins the shared container so that a timeout or
                        // destroy disposes the poll.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PayBarQueryResponse payBarQueryResponse) {
                        onQuerySuccess(payBarQueryResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server errors choose their text here. Code ERROR_436 shows the exception
                        // message as is. An insufficient-funds errorText becomes the pay type name
                        // plus the online_pay_not_enough string. Any other server error shows the
                        // exception message.
                        if (e instanceof OnlineServerException) {
                            OnlineServerException exception = (OnlineServerException) e;
                            if (exception.getBaseResponse().getErrorCode() == HttpResultFlatMap.ERROR_436) {
                                view.showMessage(e.getMessage());
                            } else if (isInsufficientFunds(exception.getBaseResponse().getErrorText())) {
                                String payName = AppConstants.getPayTypeName(payType);
                                view.showMessage(payName + getString(R.string.online_pay_not_enough));
                            } else {
                                view.showMessage(e.getMessage());
                            }
                        }
                    }

                    public void onQuerySuccess(PayBarQueryResponse queryOnlineData) {
                        view.onSuccess(queryOnlineData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource<PayBarQueryResponse> unwrapQueryResult(HttpResult result) throws Exception {
        return HttpResultFlatMap.result(result);
    }

    private ObservableSource<PayBarQueryResponse> checkPayResult(PayBarQueryResponse response) throws Exception {
        return createPayObservable(payTypeId, response);
    }

    /**
     * The lambda implements ObservableSource.subscribe, so emitter is the downstream Observer
     * itself and the reply is judged synchronously when flatMap subscribes.
     */
    private ObservableSource<PayBarQueryResponse> createPayObservable(final int payTypeId, final PayBarQueryResponse response) {
        return emitter -> emitPayResult(response, emitter);
    }

    private void emitPayResult(PayBarQueryResponse response, Observer emitter) {
        // "0" emits the response and completes. "1" shows ret_msg and fails with a plain Throwable
        // so polling goes on. "2" fails with the canceled OnlineServerException. Any other value
        // fails with the error text plus the state: "5" gives the online_pay_error text followed
        // by ":trade_state=5", and a null state gives ":trade_state=null".
        String trade_state = response.getTrade_state();
        AppLog.logBuffetPay("parsePayResult data.getTrade_state():" + trade_state);
        if ("0".equals(trade_state)) { // 支付成功
            emitter.onNext(response);
            emitter.onComplete();
        } else if ("1".equals(trade_state)) {
            errorHandler.showMessage(response.getRet_msg());
            emitter.onError(new Throwable("未支付成功，继续查询"));
        } else if ("2".equals(trade_state)) {// 已取消
            emitter.onError(new OnlineServerException(getString(R.string.online_pay_canceled)));
        } else {
            emitter.onError(new OnlineServerException(getString(R.string.online_pay_error) + ":trade_state=" + trade_state));
        }
    }

    @Override
    protected void releaseResources() {
        clearDisposables();
    }

    @Override
    public void retry() {
        // Re-sends the query, which also restarts the timer and so gives a new 30-second window.
        queryPayBar();
    }

    @Override
    public void cancelPay() {
        // With refunds disabled no cancel request is sent; the view gets a selected trade-error
        // notice instead.
        if (BuffetPrefs.isDisableRefund()) {
            PayTypeInfo typeInfo = new PayTypeInfo(R.string.trade_error, getString(R.string.trade_error_strategy));
            typeInfo.selected = true;
            view.showPayMessage(typeInfo);
            return;
        }

        // loading must already be set through setLoading, since this call uses it directly. It
        // stays true until the cancel call ends either way.
        loading.setValue(true);
        CancelOnlineRequest request = new CancelOnlineRequest();
        request.setOrderid(orderId);
        request.setOrdfrom(0);
        request.setStoreid(BuffetPrefs.getShopId());
        request.setPaytypeid(payTypeId);
        // The cancel call is retried through RetryNetwork(2, 0). It runs on the io scheduler and
        // reports on the main thread.
        BuffetRsaClient.getInstance().getRsaService().cancel(request)
                .flatMap(OnlinePayPresenter::unwrapCancelResult)
                .retryWhen(new RetryNetwork(2, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CancelOnlineResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(CancelOnlineResponse cancelOnlineResponse) {
                        onCancelSuccess(cancelOnlineResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        // The settle_error_and_strategy template is filled with the exception
                        // message, and selected is set as in the refund-disabled notice.
                        PayTypeInfo typeInfo = new PayTypeInfo(R.string.cancel_online_pay_error, String.format(getString(R.string.settle_error_and_strategy), e.getMessage()));
                        typeInfo.selected = true;
                        view.showPayMessage(typeInfo);
                    }

                    public void onCancelSuccess(CancelOnlineResponse cancelOnlineResponse) {
                        loading.setValue(false);
                        // A successful cancel closes the payment view.
                        view.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource<CancelOnlineResponse> unwrapCancelResult(HttpResult result) throws Exception {
        return HttpResultFlatMap.result(result);
    }
}

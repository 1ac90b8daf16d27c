/*
 * Pays a bill with YuanBao and confirms the outcome. start submits payRequest once, without retry.
 * A success reply with orders goes straight to the view. An I/O failure, or a success reply
 * without orders, switches to polling the query endpoint by POS id and bill id. Each poll reply is
 * unwrapped; anything other than success with data becomes an error for retryWhen, and a confirmed
 * reply is rebuilt into a pay response from the queried orders. cancelPay sends a refund request
 * and finishes the view when that request succeeds.
 */
package cn.com.pelribex.buffet.model.pay;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoQueryRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoRefundRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.YuanBaoPayResponse;
import cn.com.pelribex.buffet.model.bean.response.YuanBaoQueryResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.exceptions.StopRetryException;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.page.pay.PayTypeInfo;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class YuanBaoPresenter extends BasePayPresenter {
    /**
     * Both must be set through the chained setters before start: payRequest for the submit, and
     * billId for the query and the refund.
     */
    private YuanBaoPayRequest payRequest;
    private String billId;

    public YuanBaoPresenter setPayRequest(YuanBaoPayRequest payRequest) {
        this.payRequest = payRequest;
        return this;
    }

    public YuanBaoPresenter setBillId(String billId) {
        this.billId = billId;
        return this;
    }

    public void start() {
        submitPay();
    }

    private void submitPay() {
        // There is no retryWhen here, so a failed submit is not re-sent. The timer is not started
        // until polling begins.
        BuffetClient.getInstance().getBuffetService().payYuanBao(payRequest)
                .flatMap(YuanBaoPresenter::unwrapResult)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuanBaoPayResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(YuanBaoPayResponse response) {
                        onPaySuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // After a socket timeout the server may still have taken the payment, so
                        // the result is polled instead of being reported as a failure.
                        if (e instanceof SocketTimeoutException) {
                            pollPayResult();
                        } else if (e instanceof IOException) {
                            // Any other IOException also leaves the pay outcome unknown, hence the
                            // polling.
                            pollPayResult();
                        } else {
                            view.showMessage(e.getMessage());
                        }
                    }

                    public void onPaySuccess(YuanBaoPayResponse response) {
                        // ifSuccess with a non-empty orders list is final. ifSuccess with an empty
                        // list, as judged by ListUtils.isEmpty, is confirmed by polling. A failed
                        // reply shows the server message.
                        if (response.isIfSuccess()) {
                            if (ListUtils.isEmpty(response.getOrders())) {
                                pollPayResult();
                            } else {
                                view.onSuccess(response);
                            }
                        } else {
                            view.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource<YuanBaoPayResponse> unwrapResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private void pollPayResult() {
        // The 30-second window starts here, so it covers only the polling, and each retry resets
        // it.
        startPayTimer();
        YuanBaoQueryRequest request = new YuanBaoQueryRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(billId);
        // Errors from checkPayResult reach retryWhen with RetryWithDelay(Integer.MAX_VALUE, 1000),
        // so an unconfirmed payment leads to another query until the timer clears the
        // subscription.
        BuffetClient.getInstance().getBuffetService().queryYuanBao(request)
                .flatMap(YuanBaoPresenter::unwrapQueryResult)
                .flatMap(this::checkPayResult)
                .retryWhen(new RetryWithDelay(Integer.MAX_VALUE, 1000))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuanBaoQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(YuanBaoQueryResponse response) {
                        onQuerySuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Stopping the timer keeps an error that is already shown from being
                        // followed by a timeout prompt.
                        stopTimer();
                        view.showMessage(e.getMessage());
                    }

                    public void onQuerySuccess(YuanBaoQueryResponse queryOnlineData) {
                        // Wraps the queried orders in a pay response marked successful, so
                        // view.onSuccess gets the same type for direct and polled payments.
                        YuanBaoPayResponse payResponse = new YuanBaoPayResponse();
                        payResponse.setIfSuccess(true);
                        payResponse.setOrders(queryOnlineData.getData());
                        // Stopping the timer keeps a later tick from reporting a timeout after
                        // success.
                        stopTimer();
                        view.onSuccess(payResponse);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource<YuanBaoQueryResponse> unwrapQueryResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<YuanBaoQueryResponse> checkPayResult(YuanBaoQueryResponse response) throws Exception {
        return createPayObservable(response);
    }

    private ObservableSource<YuanBaoQueryResponse> createPayObservable(final YuanBaoQueryResponse response) {
        // The lambda is the ObservableSource itself, so emitter is the downstream Observer and the
        // reply is judged synchronously on subscription.
        return emitter -> emitPayResult(response, emitter);
    }

    private static void emitPayResult(YuanBaoQueryResponse response, Observer emitter) {
        // Success with non-empty data emits and completes. Failure with returnCode 3 raises
        // StopRetryException carrying the server message. Everything else raises a plain Throwable
        // with that message, for example success with empty data, or failure with any other code.
        if (response.isIfSuccess() && !ListUtils.isEmpty(response.getData())) {
            emitter.onNext(response);
            emitter.onComplete();
        } else if (!response.isIfSuccess() && response.getReturnCode() == 3) {
            emitter.onError(new StopRetryException(response.getMessage()));
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }

    @Override
    protected void releaseResources() {
        clearDisposables();
    }

    @Override
    public void retry() {
        // Polls again rather than resubmitting, so a retry after a timeout does not send
        // payRequest a second time.
        pollPayResult();
    }

    @Override
    public void cancelPay() {
        // loading must already be set through setLoading. It stays true until the refund call ends
        // either way.
        loading.setValue(true);
        YuanBaoRefundRequest request = new YuanBaoRefundRequest();
        request.setBsId(billId);
        request.setPosId(BuffetPrefs.getPosId());
        // The reply is unwrapped with resultNullData, and any emitted value finishes the view
        // whatever its payload. There is no retryWhen, so a single failure goes straight to
        // onError.
        BuffetClient.getInstance().getBuffetService().cancelYuanBao(request)
                .flatMap(YuanBaoPresenter::unwrapNullableResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object response) {
                        loading.setValue(false);
                        view.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        // Same notice as the online cancel: the cancel-error title, the
                        // settle_error_and_strategy template filled with the exception message,
                        // and selected set.
                        PayTypeInfo typeInfo = new PayTypeInfo(R.string.cancel_online_pay_error, String.format(getString(R.string.settle_error_and_strategy), e.getMessage()));
                        typeInfo.selected = true;
                        view.showPayMessage(typeInfo);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource unwrapNullableResult(BuffetResponse result) throws Exception {
        return BuffetResponseFlatMap.resultNullData(result);
    }
}

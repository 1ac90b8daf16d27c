/*
 * Polls the buffet service until a bill is settled. queryPayBar starts the base timer, sends the
 * POS id and the bill id, unwraps the BuffetResponse and turns any isSettled other than 1 into an
 * error, which retryWhen answers with another query. A settled reply goes to the view. Errors that
 * leave the chain show either as a plain message or as a query-error notice. cancelPay never calls
 * the server.
 */
package cn.com.pelribex.buffet.model.pay;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.PayBarQueryRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.pay.PayTypeInfo;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PayBarQueryPresenter extends BasePayPresenter {
    /**
     * Sent as bsId; set it before start.
     */
    private long billId;

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public void start() {
        queryPayBar();
    }

    private void queryPayBar() {
        startPayTimer();
        PayBarQueryRequest request = new PayBarQueryRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(billId);
        // Errors from checkPayResult reach retryWhen with RetryWithDelay(Integer.MAX_VALUE, 1000).
        // observeOn comes before subscribeOn here, but the request still runs on a new thread and
        // results still arrive on the main thread.
        BuffetClient.getInstance().getBuffetService().payBarQuery(request)
                .flatMap(PayBarQueryPresenter::unwrapResult)
                .flatMap(this::checkPayResult)
                .retryWhen(new RetryWithDelay(Integer.MAX_VALUE, 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<PayBarQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PayBarQueryResponse payBarQueryResponse) {
                        onQuerySuccess(payBarQueryResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logError("queryPay onError " + e.getMessage());
                        // An unavailable payment shows a plain message. Any other error is wrapped
                        // under the cy_query_pay_error title.
                        if (e instanceof NormalExceptions.UnavailablePaymentException) {
                            view.showMessage(e.getMessage());
                        } else {
                            view.showPayMessage(new PayTypeInfo(R.string.cy_query_pay_error, e.getMessage()));
                        }
                    }

                    public void onQuerySuccess(PayBarQueryResponse payBarQueryResponse) {
                        view.onSuccess(payBarQueryResponse);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource<PayBarQueryResponse> unwrapResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<PayBarQueryResponse> checkPayResult(PayBarQueryResponse response) throws Exception {
        return createPayObservable(response);
    }

    private ObservableSource<PayBarQueryResponse> createPayObservable(final PayBarQueryResponse response) {
        // The lambda is the ObservableSource itself, so emitter is the downstream Observer and
        // emitPayResult decides synchronously on subscription.
        return emitter -> emitPayResult(response, emitter);
    }

    private static void emitPayResult(PayBarQueryResponse response, Observer emitter) {
        // Only isSettled == 1 counts as paid. A value of 0, 2 or anything else fails with the
        // keep-querying Throwable and leads to another attempt.
        int isSettled = response.getIsSettled();
        AppLog.logBuffetPay("parsePayResult isSettled=" + isSettled);
        if (isSettled == 1) {
            emitter.onNext(response);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable("未支付成功，继续查询"));
        }
    }

    @Override
    protected void releaseResources() {
        clearDisposables();
    }

    @Override
    public void retry() {
        // Re-sends the query and restarts the timer with a new start time.
        queryPayBar();
    }

    @Override
    public void cancelPay() {
        // This path has no cancel request; the view gets a selected trade-error notice instead.
        PayTypeInfo payTypeInfo = new PayTypeInfo(R.string.trade_error, getString(R.string.trade_error_strategy));
        payTypeInfo.selected = true;
        view.showPayMessage(payTypeInfo);
    }
}

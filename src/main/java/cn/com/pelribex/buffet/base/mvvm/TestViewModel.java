/*
 * Test view model that cancels an online order. It builds a request with the order id, an order
 * source of 0, the shop id from prefs and the given pay type. The request is sent through the RSA
 * client and the HttpResult is unwrapped with HttpResultFlatMap. The loading flag is raised before
 * the call and lowered on success or error, and the outcome is shown through toastMessage.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.wux.CancelOnlineRequest;
import cn.com.pelribex.buffet.model.bean.response.wux.CancelOnlineResponse;
import cn.com.pelribex.buffet.model.http.RetryNetwork;
import cn.com.pelribex.buffet.model.http.exceptions.OnlineServerException;
import cn.com.pelribex.buffet.model.http.rsa.BuffetRsaClient;
import cn.com.pelribex.buffet.model.http.rsa.HttpResult;
import cn.com.pelribex.buffet.model.http.rsa.HttpResultFlatMap;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TestViewModel extends BaseViewModel {

    public TestViewModel(@NonNull Application application) {
        super(application);
    }

    public void cancelOnlineOrder(int payType,String orderId) {
        // setValue must run on the main thread, so this method has to be called from the UI, as
        // the button handlers do.
        loading.setValue(true);
        CancelOnlineRequest cancelOnlineRequest = new CancelOnlineRequest();
        cancelOnlineRequest.setOrderid(orderId);
        cancelOnlineRequest.setOrdfrom(0);
        cancelOnlineRequest.setStoreid(BuffetPrefs.getShopId());
        cancelOnlineRequest.setPaytypeid(payType);

        // subscribeOn(io) runs the request on an IO thread wherever it sits in the chain, and
        // observeOn(mainThread) delivers results on the UI thread so setValue is allowed there.
        // Failures pass through RetryNetwork before they reach onError.
        BuffetRsaClient.getInstance().getRsaService().cancel(cancelOnlineRequest)
                .flatMap(TestViewModel::flatMapResult)
                .retryWhen(new RetryNetwork(2, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CancelOnlineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable lets dispose cancel the request when the owning
                        // screen goes away.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CancelOnlineResponse resultMsg) {
                        onCancelSuccess(resultMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        // A server error with code ERROR_406 shows a fixed not-found message.
                        // Other server errors and any other throwable show the exception message,
                        // which may be null.
                        if (e instanceof OnlineServerException) {
                            if (((OnlineServerException) e).getBaseResponse().getErrorCode() == HttpResultFlatMap.ERROR_406) {
                                toastMessage.setValue("该订单不存在");
                            } else {
                                toastMessage.setValue(e.getMessage());
                            }
                        } else {
                            toastMessage.setValue(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Helper on the anonymous observer. onComplete adds nothing because each
                    // response is already handled in onNext.
                    public void onCancelSuccess(CancelOnlineResponse response) {
                        loading.setValue(false);
                        toastMessage.setValue("撤销成功");

                    }
                });
    }

    /**
     * Used as the flatMap function; whatever HttpResultFlatMap.result returns becomes the
     * downstream stream, and an exception thrown here goes to onError.
     */
    private static ObservableSource flatMapResult(HttpResult result) throws Exception {
        return HttpResultFlatMap.result(result);
    }
}

/*
 * Turns an HttpResult into an Observable. When the return code is 1, it emits the data and
 * completes; otherwise it fails with an OnlineServerException carrying the error text and the full
 * result. The check runs at each subscription, not when result is called.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.http.exceptions.OnlineServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HttpResultFlatMap {
    public static final int ERROR_436 = 436;
    public static final int ERROR_406 = 406;
    public static final int ERROR_433 = 433;
    public static final int ERROR_504 = 504;

    public static <T> Observable<T> result(final HttpResult<T> baseRespone) {

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                if (baseRespone.getReturnCode() == 1) {
                    if (baseRespone.getData() == null) {
                        // RxJava 2 rejects null in onNext, so a missing payload is emitted as a
                        // plain Object instead.
                        e.onNext((T) new Object());
                    } else {
                        e.onNext(baseRespone.getData());
                    }
                    e.onComplete();
                } else {
                    OnlineServerException exception = new OnlineServerException(baseRespone.getErrorText());
                    exception.setBaseResponse(baseRespone);
                    e.onError(exception);
                }
            }
        });
    }
}

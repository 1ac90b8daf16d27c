package cn.com.pelribex.buffet.model.http.crm7;

import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class Crm7ResultFlatMap {

    /**
     * Only code "200" counts as success: the content goes to e.onNext and e.onComplete() follows. Any other code
     * passes an Exception with the server message instead.
     */
    public static <T> Observable<T> result(Crm7Response<T> baseRespone) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                if ("200".equals(baseRespone.getCode())) {
                    e.onNext(baseRespone.getContent());
                    e.onComplete();
                } else {
                    e.onError(new Exception(baseRespone.getMsg()));
                }
            }
        });
    }

    /**
     * For calls without content, such as revoke; on success a new Object is passed to e.onNext.
     */
    public static Observable<Object> resultNullContent(Crm7Response baseRespone) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                if ("200".equals(baseRespone.getCode())) {
                    e.onNext(new Object());
                    e.onComplete();
                } else {
                    e.onError(new Exception(baseRespone.getMsg()));
                }
            }
        });
    }
}

/*
 * Unwraps a BuffetResponse into a stream of its payload: flatResult emits the data when the result
 * equals SUCCESS_CODE and otherwise fails with an Exception holding the server message.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Response类扁平化处理类
 * 将Response里面的对象直接拿出来传递给下游
 * <p>
 *     在中间加了一个对象继承自ObservableOnSubscribe，在里面执行需要的逻辑
 * </p>
 *
 * 流可以用来在观察者观察之前对对象进行裁剪、扁平化等操作
 */
public final class ResponseResult {

    public static final int SUCCESS_CODE = 1;
    public static final int SUCCESS_ERROR = -1;

    public static <T extends BaseHttpData> Observable<T> flatResult(final BuffetResponse<T> result) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                // For example, result 1 emits getData() and then completes, while -1 or 0 both end
                // in onError(new Exception(msg)); SUCCESS_ERROR gets no separate handling.
                switch (result.getResult()) {
                    case SUCCESS_CODE:
                        e.onNext(result.getData());
                        break;

                    case SUCCESS_ERROR:
                        e.onError(new Exception(result.getMsg()));
                        break;

                    default:
                        e.onError(new Exception(result.getMsg()));
                }
                // After onError this call is ignored by the Observable.create emitter, so
                // completion only happens on the success path.
                e.onComplete();


            }
        });
    }

}

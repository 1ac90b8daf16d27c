/*
 * Intended for flatMap after a request, so a failed return code becomes an onError downstream
 * instead of a normal item.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.bean.response.wux.BaseWXCommonResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 用来转换接口返回的结果，
 * 1、成功的返回数据交给下游处理，
 * 2、失败的返回error信息交给下游处理。
 */
public class WXCommonFlatMap {

    /**
     * Nothing is checked until subscription, and each subscription checks the same response object
     * again.
     */
    public static <T extends BaseWXCommonResponse> Observable<T> result(final T response) {
        return Observable.create(
                new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> e) throws Exception {
                        // equals is called on the literal, so a null return code counts as failure
                        // rather than throwing.
                        if ("1".equals(response.getReturnCode())){
                            e.onNext(response);
                            e.onComplete();
                        }else{
                            handleResultError(response, e);
                        }
                    }
                }
        );
    }

    private static <T extends BaseWXCommonResponse> void handleResultError(T response, ObservableEmitter emitter){
        //发送错误信息给下游
        emitter.onError(new WXCommonExceptions.CommonException(response.getErrorText()));
    }
}

/*
 * Unwraps an authorization BaseResponse into an Observable of its data by switching on the numeric
 * result code. Code 0 with data emits that data and completes. Code 0 without data, the
 * authorization-check codes and any other code each end in a different error type. Subscribers can
 * therefore tell empty results, authorization failures and other server errors apart.
 */
package cn.com.pelribex.buffet.model.http.authorize;

import cn.com.pelribex.buffet.model.bean.response.authorize.BaseResponse;
import cn.com.pelribex.buffet.model.http.authorize.exception.ResultIsNull;
import cn.com.pelribex.buffet.model.http.authorize.exception.ValidationInvalidException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 过滤Response数据
 */

public final class ResponseFlatResult {

    /**
     * Observable.create is cold: the response is examined only when someone subscribes, and each
     * subscription runs the switch again.
     */
    public static <T> Observable<T> flatResult(final BaseResponse<T> result) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // A null or non-numeric code makes parseInt throw NumberFormatException, which
                // Observable.create delivers to the subscriber as onError.
                switch (Integer.parseInt(result.getCode())) {
                    // 成功
                    case NetworkConfig.SUCCESS_CODE: {
                        // RxJava 2 rejects null in onNext, so missing data is reported as
                        // ResultIsNull instead.
                        if(result.getData() == null){
                            emitter.onError(new ResultIsNull());
                            emitter.onComplete();
                            return;
                        }
                        emitter.onNext(result.getData());
                        emitter.onComplete();
                        break;
                    }
                    //授权校验错误异常
                    case NetworkConfig.SHOP_ID_EMPTY:
                    case NetworkConfig.MACHINE_CODE_EMPTY:
                    case NetworkConfig.AUTHORIZATION_CODE_EMPTY:
                    case NetworkConfig.SHOP_ID_NON:
                    case NetworkConfig.AUTHORIZATION_CODE_NO:
                    case NetworkConfig.DEVICE_BLACKLIST:
                    case NetworkConfig.AUTHORIZATION_CODE_INVALID:
                    case NetworkConfig.AUTHORIZATION_OVER_LIMIT:
                    case NetworkConfig.STOREID_NOT_MATCH:
                    case NetworkConfig.STYTEM_LOGOFF:

                    {
                        // Ten codes, SHOP_ID_EMPTY through STYTEM_LOGOFF, fall through to here and
                        // carry the server's message in ValidationInvalidException.
                        emitter.onError(new ValidationInvalidException(result.getMsg()));
                        emitter.onComplete();
                        break;
                    }

                    // 等非正常错误情况
                    default: {
                        // Any other code reaches here as a plain Exception. For example, "-10001"
                        // (STYTEM_ERROR) and "-10010" (PARAME_EMPTY) are not listed above.
                        emitter.onError(new Exception(result.getMsg()));
                        emitter.onComplete();
                        break;
                    }
                }// end switch
            }// end subscribe()
        });// end ObservableOnSubscribe<T>()
    }
}

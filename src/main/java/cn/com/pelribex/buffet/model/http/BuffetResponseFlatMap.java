/*
 * Turns a BuffetResponse into an Observable. Before looking at the result flag, known error codes
 * and payment-failure messages are thrown as typed exceptions, which Observable.create delivers to
 * the subscriber as onError. A result of 1 then emits the data and completes, and any other result
 * emits a ServerException carrying the message and error code.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.http.exceptions.ServerException;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;

import io.reactivex.Observable;

public class BuffetResponseFlatMap {

    /**
     * Only 411, 413 and 418 are mapped to exceptions here. 412 is not checked and falls through to
     * the result flag.
     */
    public static final int ERROR_CODE_POS = 411;
    public static final int ERROR_CODE_DISCOUNT_EXPIRE = 412;
    public static final int ERROR_CODE_CLOSED = 413;
    public static final int ERROR_CODE_SETTLED = 418;

    public static <T extends BaseHttpData> Observable<T> result(BuffetResponse<T> response) {
        return Observable.create(emitter -> {
            throwException(response.getErrorCode(), response.getMsg());
            if (response.getResult() == 1) {
                if (response.getData() == null) {
                    T t = (T) (BaseHttpData) new Object();
                    emitter.onNext(t);
                } else {
                    emitter.onNext(response.getData());
                }
                emitter.onComplete();
            } else {
                emitter.onError(new ServerException(response.getMsg(),response.getErrorCode()));
            }
        });
    }

    /**
     * The checks are an else-if chain in a fixed order, so an error code match wins over a message
     * match and at most one exception is thrown.
     */
    private static void throwException(int errorCode, String msg) throws Exception {
        if (errorCode == ERROR_CODE_POS) {
            throw new NormalExceptions.PosErrorException(msg);
        } else if (errorCode == ERROR_CODE_CLOSED) {
            throw new NormalExceptions.ClosedException(msg);
        } else if (errorCode == ERROR_CODE_SETTLED) {
            throw new NormalExceptions.SettledException(msg);
        } else if (isUnavailablePayment(msg)) {
            throw new NormalExceptions.UnavailablePaymentException(msg);
        }
    }

    /**
     * Unlike result, this emits a plain new Object when data is null, so subscribers always
     * receive a non-null item before completion.
     */
    public static <T extends BaseHttpData> Observable<Object> resultNullData(BuffetResponse<T> response) {
        return Observable.create(emitter -> {
            throwException(response.getErrorCode(), response.getMsg());
            if (response.getResult() == 1) {
                if (response.getData() == null) {
                    emitter.onNext(new Object());
                } else {
                    emitter.onNext(response.getData());
                }
                emitter.onComplete();
            } else {
                emitter.onError(new ServerException(response.getMsg(),response.getErrorCode()));
            }
        });
    }

    /**
     * True when the message contains any of four fixed phrases: insufficient balance, insufficient
     * amount, no usable payment method, or an unrecognized payment code type. A null message gives
     * false.
     */
    public static boolean isUnavailablePayment(String msg) {
        if (msg != null) {
            return msg.contains("余额不足") || msg.contains("金额不足") || msg.contains("暂无可用的支付方式") || msg.contains("无法判断输入的付款码类型");
        }
        return false;
    }
}

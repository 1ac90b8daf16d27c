/*
 * Gives the same dispatch as CommonResponseConsumer but as a DisposableObserver, so a subscription
 * can be disposed; onError and onComplete are left to subclasses.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;

import io.reactivex.observers.DisposableObserver;

/**
 * 常用的observer，省去了error部分的处理
 * 提供抽象方法，表示具体的成功或者失败之后的逻辑处理
 *
 * @param <T> 返回数据类型
 */
public abstract class CommonResponseObserver<T> extends DisposableObserver<T> {

    private final int ERROR_CODE_POS = 411;

    @Override
    public void onNext(T t) {

        // The error code is checked before the result, so a response carrying ERROR_CODE_POS
        // reaches neither onSuccess nor onServerError, even when its result is SUCCESS_CODE.
        if (t instanceof BuffetResponse && ((BuffetResponse) t).getErrorCode() == ERROR_CODE_POS) {
            new SpecialHandler().onPosError(((BuffetResponse) t).getMsg());
            return;
        }

        if (t instanceof BuffetResponse ) {
            if (((BuffetResponse) t).getResult() == ResponseResult.SUCCESS_CODE) {
                onSuccess(t);
            } else {
                onServerError(((BuffetResponse) t).getErrorCode(), ((BuffetResponse) t).getMsg());
            }
        }

    }

    protected abstract void onSuccess(T t)   ;

    protected abstract void onServerError(int code, String msg);
}

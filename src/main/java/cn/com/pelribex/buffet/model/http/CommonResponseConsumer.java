/*
 * Routes each emitted value by its response fields: a BuffetResponse whose error code equals
 * ERROR_CODE_POS goes only to SpecialHandler.onPosError, one whose result equals
 * ResponseResult.SUCCESS_CODE goes to onSuccess, and any other BuffetResponse goes to
 * onServerError with its code and message.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;

import io.reactivex.functions.Consumer;

/**
 * 常用的Consumer，根据返回结果分发到成功或失败的处理
 */
public abstract class CommonResponseConsumer<T> implements Consumer<T> {

    private final int ERROR_CODE_POS = 411;

    @Override
    public void accept(T t) throws Exception {
        if (t instanceof BuffetResponse && ((BuffetResponse)t).getErrorCode() == ERROR_CODE_POS) {
            new SpecialHandler().onPosError(((BuffetResponse)t).getMsg());
            return;
        }

        // Values that are not a BuffetResponse fall through both checks and are dropped without
        // any callback.
        if (t instanceof BuffetResponse) {
            if (((BuffetResponse)t).getResult() == ResponseResult.SUCCESS_CODE) {
                onSuccess(t);
            } else {
                onServerError(((BuffetResponse)t).getErrorCode(), ((BuffetResponse)t).getMsg());
            }
        }

    }

    protected abstract void onSuccess(T t);

    protected abstract void onServerError(int code, String msg);
}

/*
 * Base observer that sends BaseWXCommonResponse values with return code "1" to onSuccess and all
 * others to onServerError with the error code as an int and the error text. Subclasses still
 * implement onError and onComplete.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.bean.response.wux.BaseWXCommonResponse;

import io.reactivex.observers.DisposableObserver;

public abstract class WXCommonResponseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T value) {
        // Values that are not a BaseWXCommonResponse are ignored, and neither callback runs for
        // them.
        if ( value instanceof BaseWXCommonResponse ){
            //判断是否成功了
            BaseWXCommonResponse baseWXCommonResponse = (BaseWXCommonResponse) value;
            if ("1".equals(baseWXCommonResponse.getReturnCode())){
                //成功了交给下游
                this.onSuccess(value);
            }else{
                // -1 stays when the code is null or not a decimal integer: "403" gives 403, "E12"
                // gives -1.
                int errorCode = -1;
                try {
                    errorCode = Integer.parseInt(baseWXCommonResponse.getErrorCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.onServerError(errorCode,baseWXCommonResponse.getErrorText());
            }
        }

    }

    protected abstract void onSuccess(T t);

    protected abstract void onServerError(int code,String errorText);

}

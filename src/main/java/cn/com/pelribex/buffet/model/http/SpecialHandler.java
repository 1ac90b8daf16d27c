/*
 * Handles special request outcomes: onPosError is deprecated and empty, while onAuthError forwards
 * an authentication failure message to the top Activity.
 */
package cn.com.pelribex.buffet.model.http;

import android.app.Activity;

import cn.com.pelribex.buffet.BuffetApplication;

/**
 * 网络请求中的特殊异常处理
 */
public class SpecialHandler {

    /**
     * POS异常处理，已废弃，不做任何处理
     */
    @Deprecated
    public void onPosError(String description) {
    }

    /**
     * 鉴权失败时通知当前栈顶的Activity
     */
    public void onAuthError(String msg){
        Activity activity = BuffetApplication.getInstance().getTopActivity();
        // Nothing happens when there is no top Activity or it does not implement IStatusReceiver.
        if(activity != null && activity instanceof IStatusReceiver){
            ((IStatusReceiver) activity).onStatusAuthFailed(msg);
        }
    }


}

// Stand-in for the unserved WeChat face-pay SDK (com.tencent.wxpayface): there is no face-pay device service,
// so every call answers return_code "ERROR" (face pay unavailable) at once; no face is read and nothing is paid.
package com.tencent.wxpayface;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class WxPayFace {
    private static final WxPayFace INSTANCE = new WxPayFace();

    public static WxPayFace getInstance() {
        return INSTANCE;
    }

    public void initWxpayface(Context context, Map info, IWxPayfaceCallback callback) {
        unavailable(callback);
    }

    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        unavailable(callback);
    }

    public void getWxpayfaceCode(Map info, IWxPayfaceCallback callback) {
        unavailable(callback);
    }

    public void updateWxpayfacePayResult(Map info, IWxPayfaceCallback callback) {
        unavailable(callback);
    }

    public void releaseWxpayface(Context context) {
    }

    private static void unavailable(IWxPayfaceCallback callback) {
        Map<String, String> answer = new HashMap<>();
        answer.put("return_code", "ERROR");
        answer.put("return_msg", "face pay service unavailable");
        try {
            callback.response(answer);
        } catch (RemoteException e) {
            Log.e("WxPayFace", "callback failed", e);
        }
    }
}

// Stand-in for the unserved WeChat face-pay SDK (com.tencent.wxpayface): the answer callback of every call.
package com.tencent.wxpayface;

import android.os.RemoteException;

import java.util.Map;

public abstract class IWxPayfaceCallback {
    public abstract void response(Map info) throws RemoteException;
}

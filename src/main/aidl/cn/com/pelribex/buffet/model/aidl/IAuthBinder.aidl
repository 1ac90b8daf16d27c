package cn.com.pelribex.buffet.model.aidl;

import cn.com.pelribex.buffet.model.aidl.IAuthErrorListener;

interface IAuthBinder {
    void registerListener(IAuthErrorListener listener);
    void setAuthEnabled(boolean authenable);
}

package cn.com.pelribex.buffet.model.aidl;

interface IAuthErrorListener {
    void onAuthError(String message);
}

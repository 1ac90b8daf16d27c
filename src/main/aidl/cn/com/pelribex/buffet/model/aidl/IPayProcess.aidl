package cn.com.pelribex.buffet.model.aidl;

interface IPayProcess {
    void reportAuthFailure();
    String getSessionInfo();
    String getLanguageType();
    boolean isAvailable();
    void waitForAuto();
    void finish();
    void cancel();
}

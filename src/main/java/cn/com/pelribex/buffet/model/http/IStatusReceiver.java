package cn.com.pelribex.buffet.model.http;

/**
 * 根据网络请求信息进行处理的接口
 */
public interface IStatusReceiver {
    /**
     * 鉴权失败
     */
    void onStatusAuthFailed(String msg);
}

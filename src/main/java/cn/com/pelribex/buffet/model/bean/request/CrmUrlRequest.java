/*
 * Holds only a device id; unlike the BaseRequest types, it carries no pos id.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class CrmUrlRequest {
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

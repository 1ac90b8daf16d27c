/*
 * Identifies a device by id and type, both as text; it does not extend BaseRequest, so no pos id
 * goes with it.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class DeviceRequest {
    private String devId;
    private String devType;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}

/*
 * Reports an exception message from a device, with an int type code that stays 0 unless set,
 * alongside the pos id.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class SendMessageRequest extends BaseRequest {
    private String deviceId;
    private int type;
    private String exceptionMessage;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }
}

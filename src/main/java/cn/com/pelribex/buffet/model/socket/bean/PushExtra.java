/*
 * A data holder for the device type, the device name and a list of supported feature names. It has
 * only setters, so its fields are read when the object is serialized to JSON.
 */
package cn.com.pelribex.buffet.model.socket.bean;

import java.util.List;

/**
 * Terminal description sent as JSON with the push registration.
 */
public class PushExtra {
    private int deviceType;
    private String deviceName;
    private List<String> support;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSupport(List<String> support) {
        this.support = support;
    }
}

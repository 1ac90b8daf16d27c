/*
 * Request body for a face-authentication call, bundling the store id, a payment channel code, the
 * device id and a raw data string.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

public class FaceAuthRequest {

    private String storeid;
    private int paytypeid;
    private String deviceid;
    /**
     * This is carried as an opaque string; this class neither encodes, parses nor checks it.
     */
    private String rawdata;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public int getPaytypeid() {
        return paytypeid;
    }

    public void setPaytypeid(int paytypeid) {
        this.paytypeid = paytypeid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getRawdata() {
        return rawdata;
    }

    public void setRawdata(String rawdata) {
        this.rawdata = rawdata;
    }
}

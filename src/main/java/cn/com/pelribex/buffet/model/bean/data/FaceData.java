/*
 * Collects the parameters of a face-payment request. Most values live in a raw key-value map: each
 * typed setter writes a fixed snake_case key, and the matching getter reads it back as a String.
 * Face code, the open ids and the channel are plain fields instead. The constructor seeds four
 * fixed entries, so the map is never empty. getMapString renders every entry as ", key=value".
 */
package cn.com.pelribex.buffet.model.bean.data;

import java.util.HashMap;
import java.util.Set;

public class FaceData {
    private String faceCode;
    private String openId;
    private String subOpenId;

    /**
     * The map is raw, and its getters cast values to String, so putting a non-String value through
     * getMap makes getStringValue or getMapString throw ClassCastException.
     */
    private HashMap map = new HashMap();

    /**
     * getMap returns this same map object, so callers can overwrite these seeded defaults.
     */
    public FaceData() {
        map.put("face_authtype", "FACEPAY");//刷脸支付
        map.put("ignore_update_pay_result", "1");
        map.put("face_code_type", "1");
        map.put("ask_ret_page", "0");
    }

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSubOpenId() {
        return subOpenId;
    }

    public void setSubOpenId(String subOpenId) {
        this.subOpenId = subOpenId;
    }

    public HashMap getMap() {
        return map;
    }

    public void setStoreId(String id) {
        map.put("store_id", id);
    }

    public String getStoreId() {
        return getStringValue("store_id");
    }

    public void setMchId(String id) {//商户号
        map.put("mch_id", id);
    }

    public String getMchId() {
        return getStringValue("mch_id");
    }

    public void setAppId(String id) {
        map.put("appid", id);
    }

    public String getAppId() {
        return getStringValue("appid");
    }

    public void setSubMchId(String id) {//子商户号
        map.put("sub_mch_id", id);
    }

    public String getSubMchId() {
        return getStringValue("sub_mch_id");
    }

    public void setSubAppId(String id) {
        map.put("sub_appid", id);
    }

    public String getSubAppId() {
        return getStringValue("sub_appid");
    }

    public void setTradeNo(String id) {//订单号
        map.put("out_trade_no", id);
    }

    public String getTradeNo() {//订单号
        return getStringValue("out_trade_no");
    }

    public void setAuthInfo(String info) {
        map.put("authinfo", info);
    }

    public String getAuthInfo() {
        return getStringValue("authinfo");
    }

    public void setTotalFee(String fee) {//支付金额
        map.put("total_fee", fee);
    }

    public String getTotalFee() {//支付金额
        return getStringValue("total_fee");
    }

    /**
     * Plain int that defaults to 0; it is kept outside the map, so getMapString never shows it.
     */
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    private String getStringValue(String key) {
        // Returns null both when the key is absent and when it maps to null.
        return map.get(key) == null ? null : (String) map.get(key);
    }

    public String getMapString() {
        // Every entry is prefixed with ", ", so the result starts with a comma; a map holding only
        // a=1 yields ", a=1", and null values print as "null". HashMap order is unspecified, so
        // key order can vary between runs.
        StringBuffer sb = new StringBuffer();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            sb.append(", ");
            sb.append(key);
            sb.append("=");
            String value = (String) map.get(key);
            if (value != null) {
                sb.append((String) map.get(key));
            } else {
                sb.append("null");
            }
        }
        return sb.toString();
    }
}

/*
 * Holds the result of a payment query: return code and message, trade state, attach and discount
 * text, end time, and the order details as a map. MapAdapter fills the order map. The two getters
 * at the end read single entries from it and turn any failure into a null or 0 fallback instead of
 * throwing.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

import cn.com.pelribex.buffet.model.bean.adapter.MapAdapter;

import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

import java.util.Map;

public class PayBarQueryResponse {

    private String attach;
    private String mdiscount;
    /**
     * A primitive int, so a response without ret_code reads as 0.
     */
    private int ret_code;
    private String ret_msg;
    private String trade_state;

    /**
     * MapAdapter handles deserialisation of this map, so the value types inside depend on that
     * adapter. The getters below assume the values are JsonPrimitive.
     */
    @JsonAdapter(MapAdapter.class)
    private Map<String, Object> payorderInfo;//订单信息
    private String time_end;//订单支付的系统时间

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getMdiscount() {
        return mdiscount;
    }

    public void setMdiscount(String mdiscount) {
        this.mdiscount = mdiscount;
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }

    public Map<String, Object> getPayorderInfo() {
        return payorderInfo;
    }

    public void setPayorderInfo(Map<String, Object> payorderInfo) {
        this.payorderInfo = payorderInfo;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    /**
     * Returns the orderpayid entry as text. Any of these throws inside the try and gives null: a
     * null map, a missing key (a null cast, then getAsString on null), or a value that is not a
     * JsonPrimitive.
     */
    public String getOrderpayid() {
        try {
            return ((JsonPrimitive)payorderInfo.get("orderpayid")).getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads pointAmount as a double; JsonPrimitive parses a JSON string such as "12.5" to 12.5. A
     * null map, a missing key, a non-primitive value or unparsable text all return 0, so a missing
     * amount looks the same as a zero amount.
     */
    public double getPointAmount() {
        try {
            return ((JsonPrimitive)payorderInfo.get("pointAmount")).getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Holds a payment reply: a success flag, a message, a map built by MapAdapter and a list of order
 * maps built by MapListAdapter. Three derived getters pull single values out of those maps. They
 * expect Gson JsonPrimitive values and return null or 0 instead of throwing when data is missing
 * or shaped otherwise.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.adapter.MapAdapter;
import cn.com.pelribex.buffet.model.bean.adapter.MapListAdapter;
import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;
import java.util.Map;

public class YuanBaoPayResponse extends BaseHttpData {

    private boolean ifSuccess;
    private String message;
    @JsonAdapter(MapAdapter.class)
    private Map<String, Object> bizTsPwWuucode;
    @JsonAdapter(MapListAdapter.class)
    private List<Map<String, Object>> orders;

    public boolean isIfSuccess() {
        return ifSuccess;
    }

    public void setIfSuccess(boolean ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Map<String, Object>> getOrders() {
        return orders;
    }

    public void setOrders(List<Map<String, Object>> orders) {
        this.orders = orders;
    }

    public Map<String, Object> getBizTsPwWuucode() {
        return bizTsPwWuucode;
    }

    public void setBizTsPwWuucode(Map<String, Object> bizTsPwWuucode) {
        this.bizTsPwWuucode = bizTsPwWuucode;
    }

    /**
     * A null map, a missing key (null then fails at getAsString) or a value that is not a
     * JsonPrimitive all land in the catch and yield null.
     */
    public String getThirdSerialNo() {
        try {
            return ((JsonPrimitive) this.bizTsPwWuucode.get("thirdSerialNo")).getAsString();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Looks only at the first order; a null or empty list also returns null.
     */
    public String getPay_type() {
        try {
            return ((JsonPrimitive) this.orders.get(0).get("pay_type")).getAsString();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns 0 on any failure, so a missing or malformed amount cannot be told apart from a real
     * zero.
     */
    public double getYuanbaoPointAmount() {
        try {
            return ((JsonPrimitive) this.orders.get(0).get("yuanbaoPointAmount")).getAsDouble();
        } catch (Exception e) {
            return 0;
        }

    }
}

/*
 * Request body asking for payment information, keyed only by the store id that callers set through
 * the setter.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

/**
 *  支付信息
 */

public class CommPayInfoRequest {

    private String storeid;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }
}

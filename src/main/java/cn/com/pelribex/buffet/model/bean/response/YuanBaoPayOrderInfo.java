/*
 * Adds a point amount, a pay_type string and a remark to PayorderInfoBean. @Deprecated makes the
 * compiler warn wherever it is used.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.response.wux.PayorderInfoBean;

@Deprecated
public class YuanBaoPayOrderInfo extends PayorderInfoBean {

    private double yuanbaoPointAmount;
    public double getYuanbaoPointAmount() {
        return yuanbaoPointAmount;
    }

    public void setYuanbaoPointAmount(double yuanbaoPointAmount) {
        this.yuanbaoPointAmount = yuanbaoPointAmount;
    }

    /**
     * The underscore name matches the "pay_type" key that YuanBaoPayResponse.getPay_type reads
     * from its first order map.
     */
    private String pay_type;
    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    private String yuanBaoRemark;
    public String getYuanBaoRemark() {
        return yuanBaoRemark;
    }

    public void setYuanBaoRemark(String yuanBaoRemark) {
        this.yuanBaoRemark = yuanBaoRemark;
    }
}

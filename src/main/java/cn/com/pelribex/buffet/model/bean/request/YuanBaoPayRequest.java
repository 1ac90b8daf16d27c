/*
 * Pays a bill with an auth code: text bsId, bsNo and tokenId, queue number, pay way, the order and
 * online amounts and member pay data. Its bill fields match those of SettleRequest, ids as text.
 */
package cn.com.pelribex.buffet.model.bean.request;

import cn.com.pelribex.buffet.model.bean.data.PayCrmData;

public class YuanBaoPayRequest extends BaseRequest {
    private String authCode;
    private String tokenId;
    private String bsId;
    private String bsNo;
    private int isMemberprice;
    private String queueNo;
    private String payWay;
    private double orderAmount;
    private double onlineMoney;
    private PayCrmData crmData;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public void setBsNo(String bsNo) {
        this.bsNo = bsNo;
    }

    public void setIsMemberprice(int isMemberprice) {
        this.isMemberprice = isMemberprice;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * The only field with a getter, so code holding the request can read the order amount back
     * after setting it.
     */
    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOnlineMoney(double onlineMoney) {
        this.onlineMoney = onlineMoney;
    }

    public void setCrmData(PayCrmData crmData) {
        this.crmData = crmData;
    }
}

/*
 * Settle body keyed by text bsId, bsNo and tokenId: total price, online and bank amounts, pay way
 * and pay ids, member pay data, checked tickets, and other pay ways as JuHePayWayBean. Unlike
 * CySettleRequest, it keeps these ids as text and passes the order and pay detail as open maps.
 */
package cn.com.pelribex.buffet.model.bean.request;

import cn.com.pelribex.buffet.model.bean.data.PayCrmData;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;

import java.util.List;
import java.util.Map;

public class SettleRequest extends BaseRequest {
    private String bsId;
    private String bsNo;
    private String tokenId;
    /**
     * Int flag that stays 0 unless set, named as in MemberPriceRequest and YuanBaoPayRequest;
     * pushThird below is also an int that stays 0.
     */
    private int isMemberprice;
    private String queueNo;
    private double onlineMoney;
    private int pushThird;
    private double totalPrice;
    private String payWay;
    private String orderPayId;
    /**
     * The point amount is sent as text, not as a number like the other amounts.
     */
    private String pointAmount;
    /**
     * Open maps of String to Object; whatever values are put in them go out as given, and no shape
     * is checked here.
     */
    private Map<String, Object> payorderInfo;
    private Map<String, Object> bizTsPwWuucode;
    private PayCrmData crmData;
    /**
     * Set apart from onlineMoney and totalPrice; nothing here ties the three together or checks
     * their sum.
     */
    private double bankMoney;
    private String bankCardNo;
    private List<AddTicketBean> mtParams;
    /**
     * Same element type as CySettleRequest's paywayList, but this list can only be set.
     */
    private List<JuHePayWayBean> otherPaywayList;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public void setBsNo(String bsNo) {
        this.bsNo = bsNo;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setIsMemberprice(int isMemberprice) {
        this.isMemberprice = isMemberprice;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    public void setOnlineMoney(double onlineMoney) {
        this.onlineMoney = onlineMoney;
    }

    public void setPushThird(int pushThird) {
        this.pushThird = pushThird;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setOrderPayId(String orderPayId) {
        this.orderPayId = orderPayId;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setPayorderInfo(Map<String, Object> payorderInfo) {
        this.payorderInfo = payorderInfo;
    }

    public void setBizTsPwWuucode(Map<String, Object> bizTsPwWuucode) {
        this.bizTsPwWuucode = bizTsPwWuucode;
    }

    public void setCrmData(PayCrmData crmData) {
        this.crmData = crmData;
    }

    public void setBankMoney(double bankMoney) {
        this.bankMoney = bankMoney;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setMtParams(List<AddTicketBean> mtParams) {
        this.mtParams = mtParams;
    }

    public void setOtherPaywayList(List<JuHePayWayBean> otherPaywayList) {
        this.otherPaywayList = otherPaywayList;
    }
}

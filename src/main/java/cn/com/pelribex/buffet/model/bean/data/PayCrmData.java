/*
 * Carries the result of a member (CRM) payment. It holds the card identity and the money split
 * across balance, points and coupons. It also holds shop and terminal ids, a second set of c- and
 * m-prefixed amounts, and a ConsumeCoupon list. It is a plain mutable holder: no field is computed
 * from another, so any totals must be filled in consistently by the caller.
 */
package cn.com.pelribex.buffet.model.bean.data;

import cn.com.pelribex.buffet.model.bean.response.crm7.ConsumeCoupon;

import java.util.List;

public class PayCrmData {
    private String crmPayId;// 会员支付标识
    private String cardNo;
    private String cardTypeName;
    private double moneyTotal;// 当前消费总金额
    private double moneyBalance;// 当前余额可用
    private double moneyScore; // 消耗积分价值
    private double moneyCoupon;// 消耗优惠券价值
    /* 消耗优惠券的列表 */
    private List<PayCouponData> coupon;
    private String shopId;
    private String terminalId;
    /**
     * Primitive doubles default to 0, so an unset amount reads as zero, not as missing.
     */
    private double cCash;
    private double cGift;
    private double cTicketBuyMoney;
    private double mCardLeftMoney;
    private double mIntegral;
    private double mAllIntegral;
    private List<ConsumeCoupon> coupons;

    /**
     * Both usage records are stored as single strings, not lists; their content format is whatever
     * the setter passes in.
     */
    private String couponUsed;// 本次使用优惠券情况
    private String deductItemList;//本次使用套餐情况

    public String getCrmPayId() {
        return crmPayId;
    }

    public void setCrmPayId(String crmPayId) {
        this.crmPayId = crmPayId;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public double getMoneyBalance() {
        return moneyBalance;
    }

    public void setMoneyBalance(double moneyBalance) {
        this.moneyBalance = moneyBalance;
    }

    public double getMoneyScore() {
        return moneyScore;
    }

    public void setMoneyScore(double moneyScore) {
        this.moneyScore = moneyScore;
    }

    public double getMoneyCoupon() {
        return moneyCoupon;
    }

    public void setMoneyCoupon(double moneyCoupon) {
        this.moneyCoupon = moneyCoupon;
    }

    public List<PayCouponData> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<PayCouponData> coupon) {
        this.coupon = coupon;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    /**
     * Accessor names keep the field's lowercase first letter, as in getcCash rather than getCCash.
     */
    public double getcCash() {
        return cCash;
    }

    public void setcCash(double cCash) {
        this.cCash = cCash;
    }

    public double getcGift() {
        return cGift;
    }

    public void setcGift(double cGift) {
        this.cGift = cGift;
    }

    public double getmCardLeftMoney() {
        return mCardLeftMoney;
    }

    public void setmCardLeftMoney(double mCardLeftMoney) {
        this.mCardLeftMoney = mCardLeftMoney;
    }

    public double getmIntegral() {
        return mIntegral;
    }

    public void setmIntegral(double mIntegral) {
        this.mIntegral = mIntegral;
    }

    /**
     * Independent of mIntegral; nothing here relates the two values.
     */
    public double getmAllIntegral() {
        return mAllIntegral;
    }

    public void setmAllIntegral(double mAllIntegral) {
        this.mAllIntegral = mAllIntegral;
    }

    public double getcTicketBuyMoney() {
        return cTicketBuyMoney;
    }

    public void setcTicketBuyMoney(double cTicketBuyMoney) {
        this.cTicketBuyMoney = cTicketBuyMoney;
    }

    public List<ConsumeCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ConsumeCoupon> coupons) {
        this.coupons = coupons;
    }

    public String getCouponUsed() {
        return couponUsed;
    }

    public void setCouponUsed(String couponUsed) {
        this.couponUsed = couponUsed;
    }

    public String getDeductItemList() {
        return deductItemList;
    }

    public void setDeductItemList(String deductItemList) {
        this.deductItemList = deductItemList;
    }
}

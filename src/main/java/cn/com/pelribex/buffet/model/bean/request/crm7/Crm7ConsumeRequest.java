/*
 * Describes a CRM card consume request: access token, shop and terminal, device, CRM and
 * third-party transaction codes, card number and password, and the bill amount with how it is
 * covered by points, card money and vouchers. It also carries the used coupons as one string,
 * operator and version data, and item and item-class lists built from CrmItemBean types. Unlike
 * ChargeRequest, ReadCardRequest and RevokeRequest, which use longs, this class holds the shop id
 * and terminal code as Strings. Money fields are primitive doubles that default to 0.0, and
 * nothing in the class checks that they add up.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

import cn.com.pelribex.buffet.model.bean.js.CrmItemBean;

import java.util.List;

/**
 * CRM 消费请求
 */

public class Crm7ConsumeRequest {

    /**
     * accessToken has no initial value, so it stays null until set, whereas ReadCardRequest starts
     * its token as an empty string.
     */
    private String accessToken;
    private String shopId;
    private String terminalCode;
    private String device;
    /**
     * crmTsCode is a String here while RevokeRequest holds crmTsCode as a long. Passing the code
     * from one to the other needs a conversion such as Long.parseLong, which throws
     * NumberFormatException on text that is not a number.
     */
    private String crmTsCode;
    private String cardNo;
    private String password;
    /**
     * billRealMoney and the money fields after it are independent doubles; the bean does not
     * derive one from another or check that, for example, consumeMoney plus voucherConverMoney
     * stays within billRealMoney.
     */
    private double billRealMoney;
    //本次交易使用了的积分
    private double consumeScore;
    private double consumeMoney;
    /**
     * scoreConverMoney is stored independently of consumeScore; no conversion between points and
     * money is done in this class.
     */
    private double scoreConverMoney;
    //本次交易使用的代金券面值
    private double allVoucherAmount;
    //代金券代替支付的金额
    private double voucherConverMoney;
    //整张订单实际消费的金额 ( 实际支付这张订单所使用的CRM卡抵扣的金额总和)
    private double cardAllMoney;
    /**
     * Coupon usage is held as one string named as JSON; the bean never parses it, so its format is
     * only checked by whatever reads it.
     */
    private String couponUsedJson;
    private double otherPayIgnoreMoney;
    private String ssoEmpId;
    /**
     * hasOtherReduction and isMobileIn are int flags that read 0 when never set; this class does
     * not restrict them to any set of values.
     */
    private int hasOtherReduction;
    private String cyversion;
    private int isMobileIn;
    private String verifyingCode;

    private String  thirdTsCode;
    /**
     * Both item lists stay null until set, and their getters return the stored list itself, so
     * changes made through a returned list reach this request.
     */
    private List<CrmItemBean.ItemListBean> itemList;
    private List<CrmItemBean.ItemClassListBean> itemClassList;
    private String thirdTsPk;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getCrmTsCode() {
        return crmTsCode;
    }

    public void setCrmTsCode(String crmTsCode) {
        this.crmTsCode = crmTsCode;
    }

    public String getThirdTsCode() {
        return thirdTsCode;
    }

    public void setThirdTsCode(String thirdTsCode) {
        this.thirdTsCode = thirdTsCode;
    }

    public String getThirdTsPk() {
        return thirdTsPk;
    }

    public void setThirdTsPk(String thirdTsPk) {
        this.thirdTsPk = thirdTsPk;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getBillRealMoney() {
        return billRealMoney;
    }

    public void setBillRealMoney(double billRealMoney) {
        this.billRealMoney = billRealMoney;
    }

    public double getConsumeScore() {
        return consumeScore;
    }

    public void setConsumeScore(double consumeScore) {
        this.consumeScore = consumeScore;
    }

    public double getConsumeMoney() {
        return consumeMoney;
    }

    public void setConsumeMoney(double consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public double getScoreConverMoney() {
        return scoreConverMoney;
    }

    public void setScoreConverMoney(double scoreConverMoney) {
        this.scoreConverMoney = scoreConverMoney;
    }

    public double getAllVoucherAmount() {
        return allVoucherAmount;
    }

    public void setAllVoucherAmount(double allVoucherAmount) {
        this.allVoucherAmount = allVoucherAmount;
    }

    public double getVoucherConverMoney() {
        return voucherConverMoney;
    }

    public void setVoucherConverMoney(double voucherConverMoney) {
        this.voucherConverMoney = voucherConverMoney;
    }

    public double getCardAllMoney() {
        return cardAllMoney;
    }

    public void setCardAllMoney(double cardAllMoney) {
        this.cardAllMoney = cardAllMoney;
    }

    public String getCouponUsedJson() {
        return couponUsedJson;
    }

    public void setCouponUsedJson(String couponUsedJson) {
        this.couponUsedJson = couponUsedJson;
    }

    public double getOtherPayIgnoreMoney() {
        return otherPayIgnoreMoney;
    }

    public void setOtherPayIgnoreMoney(double otherPayIgnoreMoney) {
        this.otherPayIgnoreMoney = otherPayIgnoreMoney;
    }

    public String getSsoEmpId() {
        return ssoEmpId;
    }

    public void setSsoEmpId(String ssoEmpId) {
        this.ssoEmpId = ssoEmpId;
    }

    public int getHasOtherReduction() {
        return hasOtherReduction;
    }

    public void setHasOtherReduction(int hasOtherReduction) {
        this.hasOtherReduction = hasOtherReduction;
    }

    public String getCyversion() {
        return cyversion;
    }

    public void setCyversion(String cyversion) {
        this.cyversion = cyversion;
    }

    public int getIsMobileIn() {
        return isMobileIn;
    }

    public void setIsMobileIn(int isMobileIn) {
        this.isMobileIn = isMobileIn;
    }

    public String getVerifyingCode() {
        return verifyingCode;
    }

    public void setVerifyingCode(String verifyingCode) {
        this.verifyingCode = verifyingCode;
    }

    public List<CrmItemBean.ItemClassListBean> getItemClassList() {
        return itemClassList;
    }

    public void setItemClassList(List<CrmItemBean.ItemClassListBean> itemClassList) {
        this.itemClassList = itemClassList;
    }

    public List<CrmItemBean.ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CrmItemBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }



}

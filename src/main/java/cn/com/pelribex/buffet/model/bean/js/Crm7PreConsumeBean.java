/*
 * Holds the values the crm7 page sends back. These are the access and terminal identifiers, the
 * card number and password, the bill amount, the consume amounts split into score, voucher and
 * card money, and a few int flags. Every field has only a getter, so Java code in this class can
 * read the values but not set them.
 */
package cn.com.pelribex.buffet.model.bean.js;

import com.google.gson.JsonElement;

/**
 * What the crm7 page reports with consumeScc before the consume is sent. deductItemList is passed
 * on as it came.
 */
public class Crm7PreConsumeBean {
    private String accessToken;
    private String shopId;
    private String terminalCode;
    private String device;
    private String crmTsCode;
    private String cardNo;
    private String password;
    /**
     * The amounts are doubles, so sums of them can carry binary rounding error; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double billRealMoney;
    private double consumeScore;
    private double consumeMoney;
    private double scoreConverMoney;
    private double allVoucherAmount;
    private double voucherConverMoney;
    private double cardAllMoney;
    private String couponUsedJson;
    /**
     * Kept as a raw JsonElement, so its shape is not checked when this bean is filled; whoever
     * reads it decides how to parse it.
     */
    private JsonElement deductItemList;
    /**
     * hasOtherReduction and isMobileIn are int flags, not booleans. They are 0 when absent, and
     * this class gives them no range.
     */
    private int hasOtherReduction;
    private int isMobileIn;
    private String verifyingCode;

    public String getAccessToken() {
        return accessToken;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public String getDevice() {
        return device;
    }

    public String getCrmTsCode() {
        return crmTsCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPassword() {
        return password;
    }

    public double getBillRealMoney() {
        return billRealMoney;
    }

    public double getConsumeScore() {
        return consumeScore;
    }

    public double getConsumeMoney() {
        return consumeMoney;
    }

    public double getScoreConverMoney() {
        return scoreConverMoney;
    }

    public double getAllVoucherAmount() {
        return allVoucherAmount;
    }

    public double getVoucherConverMoney() {
        return voucherConverMoney;
    }

    public double getCardAllMoney() {
        return cardAllMoney;
    }

    public String getCouponUsedJson() {
        return couponUsedJson;
    }

    public JsonElement getDeductItemList() {
        return deductItemList;
    }

    public int getHasOtherReduction() {
        return hasOtherReduction;
    }

    public int getIsMobileIn() {
        return isMobileIn;
    }

    public String getVerifyingCode() {
        return verifyingCode;
    }
}

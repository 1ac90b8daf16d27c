/*
 * Carries a card top-up request: shop and terminal ids, card number, transaction type id and name,
 * the amount in yuan, a third-party transaction code, custom-donation settings, and fields for the
 * CRM serial, the payment code and the payment serial. Ids and numbers are primitive longs and
 * amounts are doubles. Any field left unset therefore reads as 0 or 0.0 instead of null, and
 * getters and setters only copy values in and out.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

/**
 * CRM 充值请求
 */

public class ChargeRequest {


    /**
     * shopId : 1253768357443678208
     * terminalCode : 38550889742201
     * cardNo : 10000027
     * tsTypeId : 1009
     * tsTypeName : 拓展充值
     * value : 200
     * thirdTsCode : C11055265585495453
     * isCustomDonate : 0
     * customDonate : 0
     */

    private long shopId;
    private long terminalCode;
    /**
     * cardNo is a long, so a card number written with leading zeros, such as 00123, comes back as
     * 123.
     */
    private long cardNo;
    /**
     * paymentRecvShopId is held apart from shopId, so the two can carry different shops; both
     * default to 0 when unset.
     */
    private long paymentRecvShopId;
    private long tsTypeId;
    private String tsTypeName;
    /**
     * 充值金额（单位：元）
     */
    private double value;
    private String thirdTsCode;
    /**
     * isCustomDonate is an int flag, 0 in the sample values above with customDonate also 0; the
     * bean does not tie the two together.
     */
    private int isCustomDonate;
    private double customDonate;
    private long tsCode; //CRM流水
    private String payCode; //支付流水码
    private String thirdTsPk; //支付流水

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(long terminalCode) {
        this.terminalCode = terminalCode;
    }

    public long getCardNo() {
        return cardNo;
    }

    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    public long getTsTypeId() {
        return tsTypeId;
    }

    public void setTsTypeId(long tsTypeId) {
        this.tsTypeId = tsTypeId;
    }

    public String getTsTypeName() {
        return tsTypeName;
    }

    public void setTsTypeName(String tsTypeName) {
        this.tsTypeName = tsTypeName;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getThirdTsCode() {
        return thirdTsCode;
    }

    public void setThirdTsCode(String thirdTsCode) {
        this.thirdTsCode = thirdTsCode;
    }

    public int getIsCustomDonate() {
        return isCustomDonate;
    }

    public void setIsCustomDonate(int isCustomDonate) {
        this.isCustomDonate = isCustomDonate;
    }

    public double getCustomDonate() {
        return customDonate;
    }

    public void setCustomDonate(double customDonate) {
        this.customDonate = customDonate;
    }

    public long getTsCode() {
        return tsCode;
    }

    public void setTsCode(long tsCode) {
        this.tsCode = tsCode;
    }

    public long getPaymentRecvShopId() {
        return paymentRecvShopId;
    }

    public void setPaymentRecvShopId(long paymentRecvShopId) {
        this.paymentRecvShopId = paymentRecvShopId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getThirdTsPk() {
        return thirdTsPk;
    }

    public void setThirdTsPk(String thirdTsPk) {
        this.thirdTsPk = thirdTsPk;
    }
}

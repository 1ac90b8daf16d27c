/*
 * Holds a CRM transaction request with shop, terminal and card numbers, a transaction type id and
 * name, an amount, a third-party transaction code and serial, and custom-donation settings. It has
 * the same fields as ChargeRequest except tsCode, payCode and paymentRecvShopId. Numeric fields
 * default to 0 because they are primitives.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

/**
 * CRM 充值请求
 */

public class CrmTsRequest {

    private long shopId;
    private long terminalCode;
    private long cardNo;
    private long tsTypeId;
    private String tsTypeName;
    /**
     * value is a double, so a sum such as 0.1 + 0.2 is stored as 0.30000000000000004; any rounding
     * of the amount has to happen before it is set.
     */
    private double value;
    private String thirdTsCode;
    /**
     * isCustomDonate is a plain int that accepts any value, and customDonate is not zeroed or
     * checked when the flag is 0.
     */
    private int isCustomDonate;
    private double customDonate;
    private String thirdTsPk;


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

    public String getThirdTsPk() {
        return thirdTsPk;
    }

    public void setThirdTsPk(String thirdTsPk) {
        this.thirdTsPk = thirdTsPk;
    }

}

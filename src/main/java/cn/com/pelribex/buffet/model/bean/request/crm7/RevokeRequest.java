/*
 * Holds a CRM consume-revoke request keyed by shop and terminal, plus the third-party transaction
 * code and serial and the CRM transaction code.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

/**
 * CRM 消费撤销请求
 */

public class RevokeRequest {

    private long shopId;
    private long terminalCode;

    private String thirdTsCode;
    private String thirdTsPk;
    /**
     * crmTsCode is a long here but a String in Crm7ConsumeRequest, and an unset value reads as 0,
     * which cannot be told apart from a real code of 0.
     */
    private long crmTsCode;

    private String accessToken = "";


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

    public long getCrmTsCode() {
        return crmTsCode;
    }

    public void setCrmTsCode(long crmTsCode) {
        this.crmTsCode = crmTsCode;
    }
}

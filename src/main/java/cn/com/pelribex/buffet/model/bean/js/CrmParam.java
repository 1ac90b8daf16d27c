/*
 * Collects ten settings, each with only a setter, so code here can write them but read none back.
 */
package cn.com.pelribex.buffet.model.bean.js;

/**
 * The account and card settings the crm7 page takes with setData.
 */
public class CrmParam {
    private String appId;
    private String baseUrl;
    private String cardNo;
    private String companyId;
    /**
     * cyType and product are int codes; this class gives them no meaning or range.
     */
    private int cyType;
    private String device;
    private int product;
    private String shopId;
    private String terminalCode;
    /**
     * A primitive boolean, so it is false until setSupportCharge is called.
     */
    private boolean supportCharge;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCyType(int cyType) {
        this.cyType = cyType;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public void setSupportCharge(boolean supportCharge) {
        this.supportCharge = supportCharge;
    }
}

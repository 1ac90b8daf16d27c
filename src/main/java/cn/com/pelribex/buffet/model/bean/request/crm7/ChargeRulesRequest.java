/*
 * Asks for charge rules by company, shop, terminal and card type, all as long ids. It is not a
 * BaseRequest, and Crm7Request, being generic, can carry it as its content.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

public class ChargeRulesRequest {
    private long companyId;
    private long shopId;
    private long terminalCode;
    private long cardTypeId;

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setTerminalCode(long terminalCode) {
        this.terminalCode = terminalCode;
    }

    public void setCardTypeId(long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }
}

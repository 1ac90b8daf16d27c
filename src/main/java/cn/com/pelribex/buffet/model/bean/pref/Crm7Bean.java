/*
 * Holds six string settings whose names end in 7: an app ID, an address, a public key, a terminal
 * code, a company ID and a shop ID. Every field starts as null and each setter stores its argument
 * with no format check. It parallels Crm6Bean, but carries a public key where that class carries
 * an AES key, and adds company and shop IDs.
 */
package cn.com.pelribex.buffet.model.bean.pref;

public class Crm7Bean {
    private String appId7;
    private String address7;
    private String publicKey7;
    private String terminalCode7;
    private String companyId7;
    private String shopId7;

    public String getAppId7() {
        return appId7;
    }

    public void setAppId7(String appId7) {
        this.appId7 = appId7;
    }

    public String getAddress7() {
        return address7;
    }

    public void setAddress7(String address7) {
        this.address7 = address7;
    }

    public String getPublicKey7() {
        return publicKey7;
    }

    public void setPublicKey7(String publicKey7) {
        this.publicKey7 = publicKey7;
    }

    public String getTerminalCode7() {
        return terminalCode7;
    }

    public void setTerminalCode7(String terminalCode7) {
        this.terminalCode7 = terminalCode7;
    }

    public String getCompanyId7() {
        return companyId7;
    }

    public void setCompanyId7(String companyId7) {
        this.companyId7 = companyId7;
    }

    public String getShopId7() {
        return shopId7;
    }

    public void setShopId7(String shopId7) {
        this.shopId7 = shopId7;
    }
}

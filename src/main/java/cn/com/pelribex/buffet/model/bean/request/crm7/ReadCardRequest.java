/*
 * Holds a card-read request made up of a shop id, a terminal code, a paramValue string and an
 * access token.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

/**
 * 读卡请求
 */

public class ReadCardRequest {

    private long shopId;  //门店id
    private long  terminalCode;
    private String paramValue;


    /**
     * Starts as an empty string, so a request whose token is never set still carries a non-null
     * accessToken unless setAccessToken(null) is called.
     */
    private String accessToken="";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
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

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}

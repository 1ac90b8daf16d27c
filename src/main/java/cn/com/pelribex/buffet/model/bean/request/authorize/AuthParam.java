/*
 * Holds an auth code, store code and machine code; the first two can be read back, while the
 * machine code can only be set. It extends nothing, so no pos id goes with it.
 */
package cn.com.pelribex.buffet.model.bean.request.authorize;

public class AuthParam {
    private String authCode;
    private String storeCode;
    private String machineCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }
}

/*
 * Response carrying two strings, chargeTs and chargeTsPk, stored exactly as received with no
 * parsing or validation. Either one is null when its key is absent.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class GetChargeTsResponse extends BaseHttpData {

    private String chargeTs;
    private String chargeTsPk;

    public String getChargeTs() {
        return chargeTs;
    }

    public void setChargeTs(String chargeTs) {
        this.chargeTs = chargeTs;
    }

    public String getChargeTsPk() {
        return chargeTsPk;
    }

    public void setChargeTsPk(String chargeTsPk) {
        this.chargeTsPk = chargeTsPk;
    }
}

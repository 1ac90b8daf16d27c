package cn.com.pelribex.buffet.model.config;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.pref.Crm7Bean;

/**
 * The crm7 account of the shop as the requests take it, read from BuffetPrefs.getCrm7() when
 * created. Without a stored account, or for an id that is not a number, the fields stay null or 0.
 */
public class Crm7Config {
    public String appId;
    public String address;
    public long companyId;
    public long shopId;
    public long terminalCode;

    public Crm7Config() {
        Crm7Bean crm7 = BuffetPrefs.getCrm7();
        if (crm7 != null) {
            appId = crm7.getAppId7();
            address = crm7.getAddress7();
            companyId = toLong(crm7.getCompanyId7());
            shopId = toLong(crm7.getShopId7());
            terminalCode = toLong(crm7.getTerminalCode7());
        }
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

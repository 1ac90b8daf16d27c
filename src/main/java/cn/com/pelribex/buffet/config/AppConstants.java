/*
 * Holds fixed lookup values: the supported locale codes, the list of setting keys, a check on two
 * settings flags, and mappings from current and legacy pay-way codes to display names and cloud
 * pay-type ids. The flag check asks BuffetPrefs for the SettingParams on every call.
 */
package cn.com.pelribex.buffet.config;

import cn.com.pelribex.buffet.model.bean.setting.SettingParams;

import java.util.Arrays;
import java.util.List;

/**
 * 应用中用到的固定值
 */
public class AppConstants {
    public static String[] LOCALES = new String[]{"zh_CN", "en_US"};

    public static List<String> getSettingKeys() {
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove throws
        // UnsupportedOperationException. Each call builds a new list.
        List<String> keys = Arrays.asList(
                "shopName",
                "shopAddress",
                "itemSmallClassName",
                "itemName",
                "pkgClassName",
                "buffetOrderPosCcTypeName",
                "itemUnitName",
                "itemSizeName",
                "methodName",
                "methodGroupName"
        );
        return keys;
    }

    public static boolean isSelfOrConnectedCanyin() {
        SettingParams settingParams = BuffetPrefs.getSettingParams();
        // Either flag must equal exactly 1 to count; any other value, such as 0 or 2, counts as
        // off.
        return settingParams.getIsSelfService() == 1 || settingParams.getStartSettleConnectedCanyin() == 1 ? true : false;
    }

    public static String getPayTypeName(int payType) {
        switch (payType) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "航空积分";
            // Unknown codes, including 0 and 4, give an empty string, so the result is never null.
            default:
                return "";
        }
    }

    /**
     * The cloud pay-type id of a pay way (8 Alipay, 6 WeChat, 30 airpay). Unknown codes give 0.
     */
    public static int toCloudPayTypeId(int payType) {
        // For example, code 2 gives 6. Codes 4 and 99999999 map to fixed ids even though
        // getPayTypeName gives them no name.
        switch (payType) {
            case 1:
                return 8;
            case 2:
                return 6;
            case 3:
                return 30;
            case 4:
                return 99999;
            case 99999999:
                return 999999;
            default:
                return 0;
        }
    }

    /**
     * Legacy codes are offset by two: legacy 3 and 4 give the same ids as current codes 1 and 2
     * (8 and 6).
     */
    public static int legacyToCloudPayTypeId(int payType) {
        // All other values, including the current codes 1 and 2, give 0.
        if (payType == 3) return 8;
        else if (payType == 4) return 6;
        return 0;
    }

    public static String getLegacyPayTypeName(int payType) {
        // Uses the same offset as legacyToCloudPayTypeId: codes 3 and 4 give the names that
        // getPayTypeName gives to 1 and 2.
        if (payType == 3) return "支付宝";
        else if (payType == 4) return "微信";
        return "";
    }

}

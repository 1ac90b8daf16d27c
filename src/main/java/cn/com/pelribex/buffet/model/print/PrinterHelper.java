/*
 * Static helpers for printer layout and device type. The stored device type is read from
 * BuffetPrefs with a fallback to DeviceStore, saveModel writes both stores, and the type checks
 * compare that stored value or the system model property.
 */
package cn.com.pelribex.buffet.model.print;

import android.os.SystemProperties;
import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.DeviceStore;

public class PrinterHelper {


    /**
     * Two columns on the models matched by isP2OrV2, ten otherwise.
     */
    public static int getColumnCount() {

        return isP2OrV2()?2:10;
    }
    public static boolean isP2OrV2(){
        return isP2()||isV2();
    }
    public static String getPrinterModel() {
        if ("normal".equals("sunmi"))
            return "sunmi-" + SystemProperties.get("ro.product.model");
        return "normal";
    }

    public static boolean isStandard() {
        return "normal".equals("normal");
    }

    /**
     * Writes both stores, so loadPrinterType finds the type in either one.
     */
    public static void saveModel(String model) {
        BuffetPrefs.setDeviceType(model);
        DeviceStore.setDeviceType(model);
    }

    /**
     * Prefers BuffetPrefs and falls back to DeviceStore, copying a non-empty fallback back into
     * BuffetPrefs so later reads hit prefs; returns the null or empty value when neither store has
     * one.
     */
    public static String loadPrinterType() {
        String model = BuffetPrefs.getDeviceType();
        if (TextUtils.isEmpty(model)) {
            model = DeviceStore.getDeviceType();
        }
        if (!TextUtils.isEmpty(model)) {
            BuffetPrefs.setDeviceType(model);
        }
        return model;
    }

    public static boolean isSpecialDevice() {
        return isJksjDevice() || isP2() || isK2() || isV2();
    }

    public static boolean isJksjDevice() {
        return "normal".equals("jksj");
    }

    /**
     * Each call reloads the stored type, which can write it back to BuffetPrefs.
     */
    public static boolean isFounPad(){
        return "founPad".equals(loadPrinterType());
    }

    public static boolean isTzh(){
        return  "tzh".equals(loadPrinterType());
    }

    /**
     * Reads a stored printer flag straight from BuffetPrefs, with no device type check.
     */
    public static boolean hasStoredFlag() {
        return BuffetPrefs.isPrinterTzhMs();
    }

    public static boolean isK2() {
        return "normal".equals("sunmi") && "K2".equals(SystemProperties.get("ro.product.model"));
    }

    public static boolean isP2() {
        return "normal".equals("sunmi") && "P2".equals(SystemProperties.get("ro.product.model"));
    }

    public static boolean isV2() {
        return "normal".equals("sunmi") && "V2".equals(SystemProperties.get("ro.product.model"));
    }

    public static boolean isHdlDevice() {
        return "normal".equals("hdl_nc");
    }

    public static boolean isK2Device() {
        return isK2();
    }
}

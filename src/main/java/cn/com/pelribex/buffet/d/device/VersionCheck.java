/*
 * Answers whether the app version stored in BuffetPrefs meets fixed thresholds, through static
 * helpers that each delegate to one of two comparisons or a suffix test; every call rereads the
 * stored version.
 */
package cn.com.pelribex.buffet.d.device;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.VersionUtil;

public class VersionCheck {

    public static boolean isBeyond7_7_68_212() {
        return isVersionBeyond("7.7.68.212");
    }

    public static boolean isBeyond7_5_31_175() {
        return isVersionBeyond("7.5.31.175");
    }

    public static boolean isBeyond7_5_33_177() {
        return isVersionBeyond("7.5.33.177");
    }

    public static boolean isBeyond7_5_36_180() {
        return isVersionBeyond("7.5.36.180");
    }

    public static boolean isBeyond7_5_36_180Too() {
        return isVersionBeyond("7.5.36.180");
    }

    public static boolean isEqual7_5_40_184_5() {
        return isVersionEqual("7.5.40.184.5");
    }

    public static boolean isBeyond7_5_44_194() {
        return isVersionBeyond("7.5.44.194");
    }

    public static boolean isDeviceMatch187() {
        String v = BuffetPrefs.getVersion();
        // Suffix test on the raw string, guarded against a missing stored version.
        return v != null && v.endsWith("187.99");
    }

    public static boolean isBeyond7_5_44_188() {
        return isVersionBeyond("7.5.44.188");
    }

    /**
     * True when VersionUtil.compareVersion returns zero or more, so a stored version equal to s
     * also counts as beyond; every call logs the result.
     */
    public static boolean isVersionBeyond(String s) {
        final String version = BuffetPrefs.getVersion();
        boolean v = VersionUtil.compareVersion(version, s) >= 0;
        LogUtil.logError("isBeyond " + v);
        return v;
    }

    public static boolean isVersionEqual(String s) {
        // Exact string match; calling equals on the argument means a null stored version yields
        // false rather than throwing.
        return s.equals(BuffetPrefs.getVersion());
    }
}

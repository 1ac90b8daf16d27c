/*
 * Turns relative paths into full URLs against either a fixed demo root or the stored server root.
 */
package cn.com.pelribex.buffet.model.utils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.demo.DemoFlags;

/**
 * UrlUtil
 */

public class UrlUtil {
    /**
     * 根据相对路径生成全路径
     */
    public static String buildUrl(String url) {
        // One leading slash is removed, so "/a/b" becomes "a/b"; a null url returns null.
        if(url != null && url.startsWith("/")) {
            url = url.substring(1);
        }
        if(null != url) {
            if (DemoFlags.isEnabled()) {
                return "http://192.168.11.206:8080/BuffetServer/" + url;
            } else {
                return BuffetPrefs.getServerRootUrl() + url;
            }
        }
        return null;
    }
}

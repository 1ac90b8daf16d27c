/*
 * Chooses server addresses: when DemoFlags is enabled, each getter except getCrm7Url returns a
 * fixed demo address, otherwise it reads the configured value from BuffetPrefs.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.demo.DemoFlags;

public class UrlProvider {
    public static String getNormalBaseUrl() {
        if (DemoFlags.isEnabled()) {
            return "http://192.168.11.206:8080/BuffetServer/";
        } else {
            return BuffetPrefs.getFullBaseUrl();
        }
    }

    public static String getRsaBaseUrl() {
        if (DemoFlags.isEnabled()) {
            return "http://cs.pay-gateway.example:666/api/";
        } else {
            return BuffetPrefs.getPayUrl();
        }
    }

    public static String getCrm7Url() {
        // Any exception while reading the CRM7 settings falls back to a loopback address instead
        // of propagating.
        try {
            return BuffetPrefs.getCrm7().getAddress7();
        }catch (Exception e){
            return "http://127.0.0.1/";
        }

    }

    /**
     * Matches getNormalBaseUrl in demo mode, but otherwise reads the server root URL rather than
     * the full base URL.
     */
    public static String getNormalDomain() {

        if (DemoFlags.isEnabled()) {
            return "http://192.168.11.206:8080/BuffetServer/";
        } else {
            return BuffetPrefs.getServerRootUrl();
        }
    }
}

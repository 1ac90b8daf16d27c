/*
 * Keeps the authorization code and shop id in two places: the preferences and a properties file.
 * ensureDefaults refills empty preference values from the file, and saveAuth writes the file first
 * and the preferences second, so the file acts as the backing copy. Each loader opens and parses
 * the file on its own, and any read failure comes back as null.
 */
package cn.com.pelribex.buffet.model.utils;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 授权码和分店码同时保存在属性文件中，偏好设置中缺失时从文件读取
 */
public final class AuthUtil {
    /**
     * Each value is checked and refilled on its own; when the file is missing or lacks a key, null
     * is written into the preferences.
     */
    public static void ensureDefaults() {
        String code = BuffetPrefs.getAuthorizationCode();
        String shopId = BuffetPrefs.getAuthShopId();
        if (TextUtils.isEmpty(code)) {
            BuffetPrefs.setAuthorizationCode(loadAuthorizationCode());
        }
        if (TextUtils.isEmpty(shopId)) {
            BuffetPrefs.setAuthShopId(loadShopId());
        }
    }

    public static void saveAuth(String code, String shopId) {
        // For the one literal code compared here, nothing is written to either store.
        if (!"0000000000000000".equals(code)) {
            try {
                Properties properties = new Properties();
                properties.setProperty("AuthorizationCode", code);
                // Properties rejects a null value with a NullPointerException, which is caught
                // here and leaves the preferences unchanged.
                properties.setProperty("ShopId", shopId);
                FileOutputStream fos = new FileOutputStream(StoragePaths.authorizationPropertiesFile);
                properties.store(fos, "");
                fos.close();
                // Preferences are updated only after the file is stored, so a failed file write
                // leaves both stores as they were.
                BuffetPrefs.setAuthorizationCode(code);
                BuffetPrefs.setAuthShopId(shopId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file cannot be opened or parsed, or has no AuthorizationCode key.
     */
    private static String loadAuthorizationCode() {
        try {
            Properties properties = new Properties();
            FileInputStream fis = new FileInputStream(StoragePaths.authorizationPropertiesFile);
            properties.load(fis);
            fis.close();
            return properties.getProperty("AuthorizationCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same read as loadAuthorizationCode but for the ShopId key; the file is parsed again on each
     * call.
     */
    private static String loadShopId() {
        try {
            Properties properties = new Properties();
            FileInputStream fis = new FileInputStream(StoragePaths.authorizationPropertiesFile);
            properties.load(fis);
            fis.close();
            return properties.getProperty("ShopId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Persists the device id and device type as two keys in the properties file at
 * StoragePaths.codePropertiesFile. Nothing is cached, so every get or set reopens the file. A set
 * loads all properties, changes one key and rewrites the whole file, which keeps the other key.
 * Errors are printed, not thrown.
 */
package cn.com.pelribex.buffet.config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 设备ID与设备类型存储
 */
public class DeviceStore {

    private static void saveProperty(String key, String value) {
        try {
            Properties properties = loadProperties();
            properties.setProperty(key, value);
            storeProperties(properties);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String loadProperty(String key) {
        try {
            // A key that is not in the file gives null from getProperty, not an empty string.
            return loadProperties().getProperty(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static Properties loadProperties() throws IOException {
        Properties props = new Properties();

        // If the file is missing or unreadable, the error is printed and an empty Properties is
        // returned. The first save then writes a file holding only that one key.
        try (FileInputStream in = new FileInputStream(StoragePaths.codePropertiesFile)) {
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    private static void storeProperties(Properties properties) throws IOException {
        // FileOutputStream truncates the file, so all loaded keys must be written back. If the
        // code directory does not exist, the open fails and saveProperty prints the error.
        try (FileOutputStream out = new FileOutputStream(StoragePaths.codePropertiesFile)) {
            // With an empty comment, store writes an empty comment line and a timestamp line
            // before the entries.
            properties.store(out, "");
        }
    }

    public static String getDeviceId() {
        return loadProperty("device_id");
    }

    public static void setDeviceId(String deviceId) {
        saveProperty("device_id", deviceId);
    }

    public static String getDeviceType() {
        return loadProperty("device_type");
    }

    public static void setDeviceType(String deviceType) {
        saveProperty("device_type", deviceType);
    }

}

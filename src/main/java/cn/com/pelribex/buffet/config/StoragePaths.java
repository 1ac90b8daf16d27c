/*
 * Builds each local storage path as a string under one root folder on external storage, worked out
 * once when the class loads. Images, code properties, exports and the database each get their own
 * subfolder. Nothing here creates the directories.
 */
package cn.com.pelribex.buffet.config;

import android.os.Environment;

/**
 * 本地存储文件路径
 */
public class StoragePaths {
    /**
     * The File returned by getExternalStorageDirectory is turned into its path string by the
     * concatenation.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/tcsl_buffet";

    public static final String imgDir = rootDir + "/img";
    public static final String codeDir = rootDir + "/code";

    /**
     * 背景图片存储路径
     */
    public static final String bgDir = imgDir + "/bg";
    /**
     * 菜品图片存储路径
     */
    public static final String itemsDir = imgDir + "/items";
    /**
     * 广告图片存储路径
     */
    public static final String advDir = imgDir + "/adv";
    /**
     * 等待图片存储路径
     */
    public static final String waitDir = imgDir + "/wait";

    public static final String exportDir = rootDir + "/export";

    /**
     * 设备ID与类型配置文件
     */
    public static final String codePropertiesFile = codeDir + "/code.properties";
    /**
     * This file sits in the same folder as codePropertiesFile, but DeviceStore reads and writes
     * only codePropertiesFile.
     */
    public static final String authorizationPropertiesFile = codeDir + "/authorization.properties";

    public static final String otherDir = rootDir + "/other";

    public static final String dbFile = otherDir + "/buffet.db";
}

/*
 * Holds the log directory path, built once at class load from the external storage root plus a
 * fixed folder.
 */
package cn.com.pelribex.buffet.ui.service;

import android.os.Environment;

public class LogPaths {
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/buffetlog/";
}

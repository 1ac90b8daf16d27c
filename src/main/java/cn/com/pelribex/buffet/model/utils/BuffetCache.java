package cn.com.pelribex.buffet.model.utils;

import android.content.Context;

/**
 * Holds the application context for process-wide helpers; init is called again whenever the
 * archive has been replaced.
 */
public class BuffetCache {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}

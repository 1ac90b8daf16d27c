/*
 * Static pass-throughs that write a tagged message to the Android log at verbose, debug, info or
 * error priority, one method per level.
 */
package com.printer.sdk.image.log;

import android.util.Log;

/**
 * Where Logger's messages go: the Android log.
 */
public class LogSink {

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}

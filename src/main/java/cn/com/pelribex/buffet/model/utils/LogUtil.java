/*
 * Writes log lines tagged with the calling file and method. Each public method creates a
 * Throwable, reads the caller from its stack in captureCaller, and then builds the message; all
 * levels go out through Log.e.
 */
package cn.com.pelribex.buffet.model.utils;

import android.util.Log;

/**
 * LogUtil
 * 为了便于定位Log信息的位置和方法，在信息中加入一些描述信息
 */
public class LogUtil {
    private static boolean enabled;
    public static boolean verbose = false;
    private static String tag = null;
    /**
     * tag and methodName are shared static fields, set by captureCaller and read straight after by
     * buildMessage and the Log call.
     */
    private static String methodName = null;

    private static String buildMessage(String message) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("[").append(methodName).append("]").append(message);
        return sBuffer.toString();
    }

    private static void captureCaller(StackTraceElement[] stack) {
        // Index 0 is the logging method that created the Throwable, so index 1 is its caller, for
        // example the handler method that called logError.
        tag = stack[1].getFileName();
        methodName = stack[1].getMethodName();
    }

    public static void logVerbose(String msg) {
        if (!enabled) {
            return;
        }
        // Verbose lines need both enabled and verbose to be true.
        if (!verbose) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        captureCaller(stack);
        Log.e(tag, buildMessage(msg));
    }

    public static void logCaller() {
        if (!enabled) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        captureCaller(stack);
        Log.e(tag, buildMessage(""));
    }

    public static void logWithPrefix(String prefix, String msg) {
        if (!enabled) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        captureCaller(stack);
        Log.e(tag, prefix + " | " + buildMessage(msg));
    }

    public static void logError(String msg) {
        if (!enabled) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        captureCaller(stack);
        Log.e(tag, buildMessage(msg));
    }
}

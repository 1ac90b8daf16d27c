/*
 * Every public method here ends in logWithTag, which prints to logcat and then passes a
 * timestamped line to the synchronized write, so lines from different threads are appended whole,
 * one after another. write opens the file, appends and closes it on each call, and picks the file
 * from the clock at that moment.
 */
package cn.com.pelribex.buffet.model.log;

import android.util.Log;

import cn.com.pelribex.buffet.model.http.normal.LogData;
import cn.com.pelribex.buffet.ui.service.LogPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log: every line goes to logcat and is appended to the day's file in LOG_DIR
 * (e.g. 2024-05-01.log), which LogUploader sends on request. A write failure only skips the file.
 */
public class AppLog {
    static final String LOG_DIR = LogPaths.LOG_DIR;

    public static void logBuffetPay(String message) {
        logWithTag("BuffetPay", message);
    }

    public static void logProcess(String message) {
        logWithTag("Process", message);
    }

    public static void logPush(String message) {
        logWithTag("Push", message);
    }

    public static void logHttp(LogData data) {
        logWithTag("Http", String.valueOf(data));
    }

    public static void logWithTag(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        // A fresh SimpleDateFormat is made on each call, because that class is not thread-safe. A
        // line reads like "09:15:02.123 [Push] paid".
        write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " [" + tag + "] " + message + "\n");
    }

    private static synchronized void write(String line) {
        File dir = new File(LOG_DIR);
        // The result of mkdirs is not checked. If the folder is still missing, the
        // FileOutputStream below throws an IOException and the catch logs it.
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(line);
        } catch (IOException e) {
            Log.w("AppLog", "log file not written: " + e.getMessage());
        }
    }
}

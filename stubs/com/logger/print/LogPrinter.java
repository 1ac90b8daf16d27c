// Stand-in for the unserved vendor log printer (com.logger.print): logs JSON pretty-printed.
package com.logger.print;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class LogPrinter {
    private static final String TAG = "LogPrinter";

    /**
     * Logs the JSON indented; text that is not JSON is logged as it is.
     */
    public static void printJson(String json) {
        String text;
        try {
            text = new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(json));
        } catch (RuntimeException e) {
            text = json;
        }
        Log.d(TAG, text);
    }
}

/*
 * Filters repeated clicks, either by a shared timestamp check or by throttling a view's click
 * stream to one per second.
 */
package cn.com.pelribex.buffet.model.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

/**
 * 按照最小触发间隔过滤
 */
public class ClickUtil {
    private static long lastClick = 0;

    public static boolean isRapidClick(long interval) {
        long current = System.currentTimeMillis();
        long space = current - lastClick;
        // A rejected click leaves lastClick unchanged, so the window counts from the last accepted
        // click; with interval 500, clicks at 1000 and 1300 give false then true.
        if (0 < space && space < interval) {
            return true;
        }
        lastClick = current;
        return false;
    }

    public static void onThrottleClick(View view, io.reactivex.functions.Consumer next) {
        // throttleFirst passes the first click in each 1000 ms window and drops the rest.
        com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(next);
    }
}

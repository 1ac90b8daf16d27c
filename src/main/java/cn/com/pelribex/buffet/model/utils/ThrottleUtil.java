/*
 * Lets a call through only when enough time has passed since the last call it let through.
 */
package cn.com.pelribex.buffet.model.utils;

/**
 * 按照最小触发间隔过滤
 */
public class ThrottleUtil {
    private static long lastTime = 0;

    public static boolean checkInterval(long interval) {
        long current = System.currentTimeMillis();
        // The time is recorded only on success; lastTime is shared by all callers.
        if (current - lastTime >= interval) {
            lastTime = current;
            return true;
        }
        return false;
    }
}

/*
 * Holds a demo-mode switch that starts false and is exposed read-only.
 */
package cn.com.pelribex.buffet.demo;

public class DemoFlags {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}

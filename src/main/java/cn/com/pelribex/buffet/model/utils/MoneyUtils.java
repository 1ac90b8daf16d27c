package cn.com.pelribex.buffet.model.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic in exact decimal: each double is taken by its shortest decimal text, so
 * 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
 */
public class MoneyUtils {

    public static double add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double value : values) {
            sum = sum.add(BigDecimal.valueOf(value));
        }
        return sum.doubleValue();
    }

    public static double subtract(double minuend, double subtrahend) {
        return BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
    }

    public static double multiply(double value, double factor) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(factor)).doubleValue();
    }
}

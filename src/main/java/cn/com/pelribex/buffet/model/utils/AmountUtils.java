package cn.com.pelribex.buffet.model.utils;

/**
 * Rounding and text of pay amounts, with the rules of MoneyUtils.
 */
public class AmountUtils {

    public static double round(double value, int scale) {
        return MoneyUtils.roundMoney(value, scale);
    }

    public static String formatAmount(double value, boolean fixedDecimals) {
        return MoneyUtils.formatAmount(value, fixedDecimals);
    }
}

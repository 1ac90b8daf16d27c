package cn.com.pelribex.buffet.model.utils;

/**
 * Rounding and text of pay amounts, with the rules of MoneyUtils2.
 */
public class AmountUtils {

    public static double round(double value, int scale) {
        return MoneyUtils2.roundMoney(value, scale);
    }

    public static String formatAmount(double value, boolean fixedDecimals) {
        return MoneyUtils2.formatAmount(value, fixedDecimals);
    }
}

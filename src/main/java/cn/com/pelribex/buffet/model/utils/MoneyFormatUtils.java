package cn.com.pelribex.buffet.model.utils;

/**
 * Text of an amount that arrives as text, e.g. a card balance "120.5".
 */
public class MoneyFormatUtils {

    public static String format(String amount) {
        return MoneyUtils.formatMoney(amount);
    }
}

package cn.com.pelribex.buffet.model.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in exact decimal: each double is taken by its shortest decimal text, so
 * 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
 *
 * Text forms of prices, amounts and quantities. Values are rounded half up to two decimals in
 * exact decimal arithmetic. Trailing zeros are dropped (12.50 gives "12.5", 3.0 gives "3") unless
 * the two-argument forms are asked for fixed decimals (20 gives "20.00").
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

    public static String format(double value) {
        return format(value, false);
    }

    public static String format(double value, boolean fixedDecimals) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        if (fixedDecimals) {
            return decimal.toPlainString();
        }
        // A zero is written "0" here, whatever the platform's stripTrailingZeros does with 0.00.
        return decimal.signum() == 0 ? "0" : decimal.stripTrailingZeros().toPlainString();
    }

    public static String formatMoney(double value) {
        return format(value);
    }

    /**
     * An amount that arrives as text; a text that is not a number throws NumberFormatException.
     */
    public static String formatMoney(String amount) {
        return format(Double.parseDouble(amount));
    }

    public static String formatMoney(double value, boolean fixedDecimals) {
        return format(value, fixedDecimals);
    }

    public static String formatPrice(double value) {
        return format(value);
    }

    public static String formatPrice(String amount) {
        return formatMoney(amount);
    }

    public static String formatPrice(double value, boolean fixedDecimals) {
        return format(value, fixedDecimals);
    }

    public static String formatAmount(double value) {
        return format(value);
    }

    public static String formatAmount(double value, boolean fixedDecimals) {
        return format(value, fixedDecimals);
    }

    public static String formatMoneyValue(double value) {
        return format(value);
    }

    public static String formatBalance(double value) {
        return format(value);
    }

    public static String formatNumber(double value) {
        return format(value);
    }

    public static String formatCount(double value) {
        return format(value);
    }

    public static String formatQty(double value) {
        return format(value);
    }

    public static String formatQuantity(double value) {
        return format(value);
    }

    /**
     * Rounds half up to the given number of decimals: roundMoney(2.345, 2) gives 2.35.
     */
    public static double roundMoney(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A "price/unit" text with the "/unit" part shown at three quarters size, e.g. "12/份".
     */
    public static CharSequence formatPriceText(String priceText) {
        SpannableString text = new SpannableString(priceText);
        int unitStart = priceText.indexOf("/");
        if (unitStart >= 0) {
            text.setSpan(new RelativeSizeSpan(0.75F), unitStart, priceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return text;
    }

    /**
     * True for a non-empty text made only of the digits 0 to 9.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}

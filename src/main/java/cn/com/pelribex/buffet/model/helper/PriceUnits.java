/*
 * Supplies the currency text that BillItemBuilder places before positive add-on prices.
 */
package cn.com.pelribex.buffet.model.helper;

public class PriceUnits {

    public static String getCurrencySymbol() {
        return "";
    }

    public static String getPriceUnit() {
        return "";
    }

}

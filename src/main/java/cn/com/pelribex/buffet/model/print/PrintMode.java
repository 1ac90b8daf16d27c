package cn.com.pelribex.buffet.model.print;

public class PrintMode {

    /**
     * True on the canteen build flavour only; compares the inlined flavour string like PrinterHelper.
     */
    public static boolean isCanteen() {
        return "normal".equals("canteen");
    }
}

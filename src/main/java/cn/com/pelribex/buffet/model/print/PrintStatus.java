/*
 * Groups the error codes that PrintCallback passes to its error and warning handlers.
 */
package cn.com.pelribex.buffet.model.print;

public class PrintStatus {

    public enum PrintErrorCode {
        LACK_PAPER,
        UNFOLD,
        ERROR,
        CLOSED,
        MS_ERROR,
        SUNMI_ERROR
    }

}

/*
 * Receives the result of a print job: either success, or an error or warning code with a message.
 */
package cn.com.pelribex.buffet.model.print;

public interface PrintCallback {

    void onPrintSuccess();

    void onPrintError(PrintStatus.PrintErrorCode errorCode, String message);

    void onPrintWarning(PrintStatus.PrintErrorCode errorCode, String message);
}

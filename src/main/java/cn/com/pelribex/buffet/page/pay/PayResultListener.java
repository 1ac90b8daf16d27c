/*
 * Callback invoked once a payment has finished; it carries no result data.
 */
package cn.com.pelribex.buffet.page.pay;

public interface PayResultListener {
    void onPayFinished();
}

/*
 * Single-method callback that retries the payment; BasePayPresenter implements it.
 */
package cn.com.pelribex.buffet.model.pay;

public interface PayRetryListener {
    void retry();
}

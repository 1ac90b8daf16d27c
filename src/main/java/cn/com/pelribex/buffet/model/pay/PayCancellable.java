/*
 * Single-method callback that cancels the current payment; BasePayPresenter implements it.
 */
package cn.com.pelribex.buffet.model.pay;

public interface PayCancellable {
    void cancelPay();
}

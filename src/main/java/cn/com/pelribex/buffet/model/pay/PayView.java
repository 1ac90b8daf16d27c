/*
 * Screen callbacks for presenters: messages, typed success data, a timeout with cancel and retry
 * hooks, and closing.
 */
package cn.com.pelribex.buffet.model.pay;

import cn.com.pelribex.buffet.page.pay.PayTypeInfo;

public interface PayView<T> {
    void showPayMessage(PayTypeInfo payTypeInfo);

    void showMessage(String message);

    void onSuccess(T data);

    void onTimeout(final PayCancellable canceller, final PayRetryListener retryListener);

    void finish();
}

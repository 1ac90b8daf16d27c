/*
 * Bundles whether a payment can be cancelled with the canceller and the retry listener to use.
 */
package cn.com.pelribex.buffet.model.pay;

public class PayCancelOption {
    public PayCancelOption(boolean cancellable, PayCancellable canceller, PayRetryListener retryListener) {
        this.cancellable = cancellable;
        this.canceller = canceller;
        this.retryListener = retryListener;
    }

    public boolean cancellable;

    public PayCancellable canceller;

    public PayRetryListener retryListener;
}

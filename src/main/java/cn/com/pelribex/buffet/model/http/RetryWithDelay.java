/*
 * Handler for retryWhen that resubscribes after retryDelayMillis for any error until maxRetries is
 * used up, except a StopRetryException, which ends the stream at once.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.http.exceptions.StopRetryException;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 除StopRetryException外，任何错误都进行重试
 *
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Never reset, so it counts across every subscription that uses this instance.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> l) throws Exception {

        return l.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Checked before the counter, so a StopRetryException never consumes a retry.
                if (throwable instanceof StopRetryException) {
                    return Observable.error(throwable);
                }

                // With maxRetries 2 and a delay of 500, the first two errors each wait 500 ms and
                // the timer's emission triggers a resubscribe; the third error is propagated.
                if (++retryCount <= maxRetries) {
                    LogUtil.logError("get error, it will try after " + retryDelayMillis
                            + " millisecond, retry count " + retryCount);
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                } else {
                    return Observable.error(throwable);
                }

            }
        });
    }
}

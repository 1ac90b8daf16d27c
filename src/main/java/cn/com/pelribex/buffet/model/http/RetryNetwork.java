/*
 * Handler for retryWhen that resubscribes after retryDelayMillis, but only when NetworkUtil
 * classifies the error as a network error, up to maxRetries times.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 仅在网络错误时进行重试
 */
public class RetryNetwork implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Kept for the whole life of this instance and never reset, so every stream sharing one
     * instance shares one retry budget.
     */
    private int retryCount;

    public RetryNetwork(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(throwable -> {
            throwable.printStackTrace();
            // Because of &&, other errors fail at once without using a retry; with maxRetries 3,
            // the fourth network error is passed downstream.
            if (NetworkUtil.isNetworkError(throwable) && ++retryCount <= maxRetries) {
                LogUtil.logError("isNetworkError, it will try after " + retryDelayMillis + " millisecond, retry count " + retryCount);
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}

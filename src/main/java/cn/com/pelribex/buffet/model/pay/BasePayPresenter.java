/*
 * Shared base for payment presenters: a subclass starts polling with startPayTimer, registers each
 * subscription through addDisposable and reports to the PayView given to setView. A 3-second
 * interval checks the elapsed time. Past 30 seconds it calls releaseResources, then passes this
 * presenter to the view as both canceller and retry listener, then stops the timer. destroy ends
 * the timer and every registered subscription.
 */
package cn.com.pelribex.buffet.model.pay;

import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.model.log.AppLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

abstract public class BasePayPresenter implements PayRetryListener, PayCancellable {
    protected MutableLiveData<Boolean> loading;

    private Disposable timer;

    protected PayView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    private long startTime;
    private int timeoutSeconds = 30;

    public BasePayPresenter setView(PayView view) {
        this.view = view;
        return this;
    }

    public void setLoading(MutableLiveData<Boolean> loading) {
        this.loading = loading;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void destroy() {
        stopTimer();
        disposables.clear();
    }

    protected String getString(int res) {
        return BuffetApplication.getInstance().getResources().getString(res);
    }

    protected void startPayTimer() {
        AppLog.logBuffetPay("startCountPayTime");
        startTime = System.currentTimeMillis();
        // Ticks come every 3 s and elapsed time must exceed 30000 ms, so the limit is seen at the
        // tick near 30 s or the one at 33 s. Because startTime is reset here, each new poll gets a
        // fresh window.
        timer = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> checkTimeout(tick));
    }

    private void checkTimeout(Long tick) throws Exception {
        if (System.currentTimeMillis() - startTime > timeoutSeconds * 1000) {
            AppLog.logBuffetPay("线上结算超时");
            // Disposing the polls before telling the view keeps a late result from reaching
            // onSuccess after the timeout prompt.
            releaseResources();
            view.onTimeout(this, this);
            stopTimer();
        }
    }

    protected void stopTimer() {
        if (timer != null) {
            timer.dispose();
        }
    }

    protected void clearDisposables() {
        // clear, unlike dispose, leaves the container usable, so a retry can register new
        // subscriptions.
        disposables.clear();
    }

    abstract protected void releaseResources();
}

/*
 * Sends a page back to the wait screen after a stretch of time with no touches. Every touch
 * dispatched to the activity stamps lastTouchTime. From onResume, showProgress polls once a second
 * on the main thread and calls returnToWaitPage when the idle time reaches timeoutMillis, but only
 * if BuffetClient has a non-empty base URL. onPause disposes the poll, so the countdown runs only
 * while the page is in the foreground. Subclasses set the limit with setTimeoutMillis and may
 * return a shared element for the transition back.
 */
package cn.com.pelribex.buffet.page.wait;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.page.PageNavigator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class AutoToWaitActivity<T extends ViewDataBinding, VM extends BaseViewModel>
        extends MvvmActivity<T, VM> {

    /**
     * Defaults to 60 seconds; a subclass can change it with setTimeoutMillis, which takes effect
     * on the next poll tick because onNext reads the field each second.
     */
    private long timeoutMillis = 60 * 1000;
    private long lastTouchTime;
    private Disposable timerDisposable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stamping before dispatch means every touch restarts the countdown, even one a child view
        // consumes or ignores.
        resetIdleTimer();
        return super.dispatchTouchEvent(ev);
    }

    protected void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    private void showProgress() {
            // Resetting the stamp on each start means time spent paused is not counted as idle
            // time when the page returns.
            lastTouchTime = System.currentTimeMillis();
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            timerDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            long idle = System.currentTimeMillis() - lastTouchTime;
                            // Integer division truncates toward zero. With the 60000 ms default
                            // and 59500 ms idle, remain is 500 / 1000 = 0, so the return fires on
                            // the first tick in the last second before the limit.
                            long remain = (timeoutMillis - idle) / 1000;
                            // While the base URL is empty the ticks keep running without
                            // navigating, and they fire as soon as a URL appears.
                            if (remain <= 0 && !TextUtils.isEmpty(BuffetClient.getInstance().getBaseUrl())) {
                                returnToWaitPage();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    private void hideProgress() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    protected void onIdleTimeout() {
        returnToWaitPage();
    }
    protected void returnToWaitPage() {
        // Disposing first stops further ticks from calling this method again before finish takes
        // effect.
        timerDisposable.dispose();
        // The bus event goes out before the wait page is started and before this activity
        // finishes.
        RxBus.getInstance().post("auto_to_wait");
        if (getSharedElement() != null) {
            PageNavigator.startWaitPage(this, getSharedElement());
        } else {
            PageNavigator.startWaitPageDefault(this);
        }
        finish();
    }

    public void resetIdleTimer() {
        lastTouchTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        // A new poll starts on every resume and the previous one is disposed in onPause, so only
        // one poll is live while the page is visible.
        showProgress();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
    }

    protected View getSharedElement() {
        return null;
    }
}

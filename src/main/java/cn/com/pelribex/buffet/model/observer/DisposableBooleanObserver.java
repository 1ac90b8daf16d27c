/*
 * Stores the subscription's Disposable before passing it to the abstract onSubscribed hook, so the
 * hook can already call getDisposable. Before subscription, getDisposable returns null.
 */
package cn.com.pelribex.buffet.model.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DisposableBooleanObserver implements Observer<Boolean> {

    private Disposable disposable;

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        onSubscribed(disposable);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSubscribed(Disposable disposable);
}

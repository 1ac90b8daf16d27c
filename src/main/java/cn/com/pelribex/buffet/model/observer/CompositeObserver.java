/*
 * Adds each subscription's Disposable to the CompositeDisposable it was given, so disposing or
 * clearing that container cancels the stream. Completion does nothing by default.
 */
package cn.com.pelribex.buffet.model.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class CompositeObserver<T> implements Observer<T> {

    private CompositeDisposable disposables;

    public CompositeObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onComplete() {

    }
}

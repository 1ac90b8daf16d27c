/*
 * Deprecated presenter base that holds the attached view and a disposable container. Each
 * attachView call replaces the container, and detachView clears pending subscriptions but keeps
 * the view reference.
 */
package cn.com.pelribex.buffet.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter基类，封装必须的一些方法
 */
@Deprecated
public class BasePresenter<T extends BaseView> {

    protected T view;
    protected CompositeDisposable disposables;

    public void attachView(T view) {
        this.view = view;
        disposables  = new CompositeDisposable();
    }

    public void detachView() {
        clearDisposables();
    }

    protected void clearDisposables() {
        if (disposables  != null) {
            this.disposables .clear();
        }
    }

}

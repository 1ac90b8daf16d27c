/*
 * Deprecated MVP activity base. onCreate creates the presenter and attaches this activity as its
 * view, sets the layout, binds ButterKnife views, and only then calls initData, so fields are
 * already bound when subclasses initialise. onDestroy undoes this by unbinding the views and
 * detaching the presenter before the superclass tears down.
 */
package cn.com.pelribex.buffet.base.mvp;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.pelribex.buffet.base.RootActivity;

/**
 * Activity基类，封装了MVP中基础的一些方法与常用的方法
 */
@Deprecated
public abstract class BaseActivity<T extends BasePresenter> extends RootActivity implements BaseView {

    protected T presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the layout exists; a null presenter is allowed and
        // simply skips attachment.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected abstract void initData(Bundle savedInstanceState);

    protected abstract T createPresenter();

    @Override
    protected abstract int getLayoutId();

}

/*
 * Deprecated MVP fragment base that does its setup in onCreateView. It inflates the layout without
 * attaching it to the container, binds ButterKnife fields, creates and attaches an optional
 * presenter, and then calls initView. onDestroyView unbinds the views and detaches the presenter,
 * so the presenter is recreated whenever the view is.
 */
package cn.com.pelribex.buffet.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.pelribex.buffet.base.RootFragment;

@Deprecated
public abstract class BaseFragment<T extends BasePresenter> extends RootFragment implements BaseView {

    protected T presenter;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this,view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract T createPresenter();

}

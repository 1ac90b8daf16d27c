/*
 * Base for data-bound dialog fragments. onCreateView inflates the layout through data binding,
 * keeps the binding for subclasses and passes the root view to initView. show is overridden to
 * commit while allowing state loss, and to reveal an instance that is already added instead of
 * adding it again. Subclasses can also receive an ActiveKeeper callback and use the same lazily
 * created loading dialog and toast helpers as the other bases.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.base.ActiveKeeper;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.ui.dialog.LoadingDialog;

public abstract class BaseDialogFragment<T extends ViewDataBinding> extends DialogFragment {

    private LoadingDialog loadingDialog;

    protected T binding;
    protected ActiveKeeper callback;

    public void setCallback(ActiveKeeper callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; the view returned is always the binding root.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View view = binding.getRoot();
        initView(view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // If this fragment is already added, a repeat show only unhides it rather than adding a
        // second copy under the tag.
        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        // commitAllowingStateLoss lets show run after the host has saved its state, where a plain
        // commit would throw.
        ft.commitAllowingStateLoss();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        try {
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

}

/*
 * Shared base for the app's fragments, matching the activity base. It offers a loading dialog
 * created on first use, confirm dialogs hosted in the child fragment manager, short toasts, and
 * page start/end reports to the analytics agent. When the host context implements AttachHost,
 * onAttach passes it to the abstract attachHost, so subclasses get a typed reference to their
 * host. Subclasses provide the layout id and initView, which the data-binding subclass calls while
 * it builds the view.
 */
package cn.com.pelribex.buffet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.dialog.LoadingDialog;

public abstract class RootFragment extends Fragment {
    private LoadingDialog loadingDialog;

    /**
     * Both this override and onViewCreated only forward to super and add no behaviour.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // attachHost is never called for a host that does not implement AttachHost, so subclasses
        // must not rely on receiving it.
        if (context instanceof AttachHost) {
            attachHost((AttachHost) context);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void attachHost(AttachHost attachHost);


    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        try {
            if (!loadingDialog.isAdded()) {
                // The child fragment manager ties the dialog to this fragment rather than to the
                // host activity.
                loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    public void showConfirmDialog(String message, View.OnClickListener listener) {
        new ConfirmDialog().showConfirm(message, listener, getChildFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the fully qualified class name, and onPause ends a page with the same
        // name.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
    }
}

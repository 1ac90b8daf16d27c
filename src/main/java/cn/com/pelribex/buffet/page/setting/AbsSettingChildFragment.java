/*
 * Shared base for setting pages. It keeps no host and takes SettingHomeViewModel from the hosting
 * activity's scope, so sibling pages share one instance. It can also close the soft keyboard.
 */
package cn.com.pelribex.buffet.page.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;

/**
 * Base of the pages inside SystemSettingActivity. They open each other through the activity's
 * SettingHomeViewModel.
 */
public abstract class AbsSettingChildFragment<T extends ViewDataBinding, VM extends BaseViewModel> extends MvvmFragment<T, VM> {

    @Override
    protected void attachHost(AttachHost attachHost) {
    }

    protected SettingHomeViewModel getHomeViewModel() {
        // Scoped to the activity, so every child page gets the same instance; the fragment must be
        // attached.
        return ViewModelProviders.of(getActivity()).get(SettingHomeViewModel.class);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the page view's window token, so call only while the view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

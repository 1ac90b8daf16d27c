/*
 * Base for the member-flow fragments: they create no view model of their own and reach the
 * activity-scoped MemberViewModel, so every fragment and MemberActivity share one instance and its
 * events.
 */
package cn.com.pelribex.buffet.page.member;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;

abstract class MemberFragment<T extends ViewDataBinding> extends MvvmFragment<T, BaseViewModel> {
    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void attachHost(AttachHost host) {

    }

    protected MemberViewModel getMemberViewModel() {
        return ViewModelProviders.of(getActivity()).get(MemberViewModel.class);
    }
}

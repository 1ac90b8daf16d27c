/*
 * Data-binding fragment base. onCreateView inflates the layout through data binding and creates
 * the view model. It routes the model's loading and toastMessage LiveData to the loading dialog
 * and a short toast, then hands the root view to initView. onDestroyView clears the view model's
 * subscriptions. A subclass may return null from createViewModel, which skips the observers.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.base.RootFragment;

public abstract class MvvmFragment<T extends ViewDataBinding, VM extends BaseViewModel> extends RootFragment {

    protected T binding;
    protected VM viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        viewModel = createViewModel();
        if (viewModel != null) {
            // Removes observers an earlier onCreateView registered with this fragment as owner, so
            // a recreated view does not get each update twice.
            viewModel.loading.removeObservers(this);
            viewModel.toastMessage.removeObservers(this);
            viewModel.loading.observe(this, this::onLoadingChanged);
            viewModel.toastMessage.observe(this, this::onToastMessage);
        }
        View view = binding.getRoot();
        initView(view);
        return view;
    }

    private void onLoadingChanged(Boolean loading) {
        setLoading(loading);
    }

    private void onToastMessage(String msg) {
        showToast2(msg);
    }

    /**
     * showToast2 and setLoading can be overridden; by default they fall back to the RootFragment
     * helpers.
     */
    protected void showToast2(String msg) {
        showToast(msg);
    }

    protected void setLoading(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.dispose();
        }
        super.onDestroyView();
    }

    protected abstract VM createViewModel();
}

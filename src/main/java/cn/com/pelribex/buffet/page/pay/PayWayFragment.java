/*
 * Binds the fragment_pay_way layout with an empty view setup, no view model and no host handling,
 * adding nothing beyond what MvvmFragment provides; it is marked deprecated.
 */
package cn.com.pelribex.buffet.page.pay;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.ItemBindingBase;

@Deprecated
public class PayWayFragment extends MvvmFragment<ItemBindingBase, BaseViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_way;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void attachHost(AttachHost host) {

    }
}

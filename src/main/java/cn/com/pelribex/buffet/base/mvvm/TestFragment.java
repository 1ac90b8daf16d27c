/*
 * Test fragment with no view model that logs the size of the live order list from the database
 * each time it changes. Returning null from createViewModel makes the base class skip its LiveData
 * wiring, and attachHost ignores the host.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.SingleLayoutBaseBinding;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.util.List;

public class TestFragment extends MvvmFragment<SingleLayoutBaseBinding, BaseViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void initView(View view) {
        // The fragment is the lifecycle owner, so logging stops once it is destroyed.
        BuffetApplication.getInstance().getDatabase().getOrderDao()
                .queryLiveOrders().observe(this, TestFragment::logListSize);
    }

    private static void logListSize(List orders) {
        LogUtil.logError("size=" + orders.size());
    }

    @Override
    protected void attachHost(AttachHost attachHost) {

    }

}

/*
 * Shows the error page: once its data is set up it uploads a failure log through ErrorViewModel,
 * then waits for a touch on the container. A touch that passes the check posts the failure event
 * on RxBus, stops the application's services and opens the start page. The page keeps no state of
 * its own.
 */
package cn.com.pelribex.buffet.page.error;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.ContainerBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.page.PageNavigator;

public class ErrorActivity extends MvvmActivity {
    @Override
    protected BaseViewModel createViewModel() {
        // The cast in initData depends on this returning the ErrorViewModel scoped to this
        // activity.
        return clearLocalData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((ContainerBaseBinding) binding).container.setOnTouchListener(this::onTouch);

        ((ErrorViewModel) viewModel).uploadLog();
    }

    private boolean onTouch(View v, MotionEvent e) {
        // Only the initial ACTION_DOWN counts, and ClickUtil.isRapidClick(200L) throttles repeated
        // taps. The failure event is posted and services are stopped before leaving for the start
        // page.
        if (e.getAction() == MotionEvent.ACTION_DOWN && !ClickUtil.isRapidClick(200L)) {
            RxBus.getDefault().post("action_check_order_fail");

            BuffetApplication.getInstance().stopAllServices(this);

            PageNavigator.startStartPage(this);
        }

        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    protected ErrorViewModel clearLocalData() {
        return ViewModelProviders.of(this).get(ErrorViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error;
    }
}

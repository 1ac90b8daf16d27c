/*
 * Hosts the member flow: it swaps SelectFragment and CodeFragment in one container and reacts to
 * events those fragments raise on the shared MemberViewModel. Selection, code display, refresh,
 * finish and login events drive the fragments and the exit to the next page. Timeout and
 * show-select events feed the idle timer inherited from AutoToWaitActivity. On start it shows the
 * selection page and caches the member URL in the background.
 */
package cn.com.pelribex.buffet.page.member;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.socket.bean.MemberData;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.wait.AutoToWaitActivity;

/**
 * 会员相关功能总入口
 */
public class MemberActivity extends AutoToWaitActivity {
    private CodeFragment codeFragment;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainMemberViewModel();
    }

    protected MemberViewModel obtainMemberViewModel() {
        return ViewModelProviders.of(this).get(MemberViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((MemberViewModel) viewModel).resetEvent.observe(this, this::onReset);

        ((MemberViewModel) viewModel).showCodeEvent.observe(this, this::onShowCode);

        ((MemberViewModel) viewModel).refreshEvent.observe(this, this::onRefresh);

        ((MemberViewModel) viewModel).finishEvent.observe(this, this::onFinishSignal);

        ((MemberViewModel) viewModel).memberLoginEvent.observe(this, this::onMemberLogin);

        ((MemberViewModel) viewModel).showSelectEvent.observe(this, this::showLoadingState);

        ((MemberViewModel) viewModel).timeoutEvent.observe(this, this::onTimeout);

        // hideProgress puts SelectFragment in the container, so the selection page is the first
        // one shown.
        hideProgress();

        ((MemberViewModel) viewModel).loadCrmUrl(true);
    }

    private void onReset(Boolean reset) {
        hideProgress();
    }

    private void onShowCode(Boolean show) {
        showCodeFragment();
    }

    private void onRefresh(Boolean refresh) {
        // codeFragment stays null until the code page has been shown, so a refresh does nothing
        // before then.
        if (codeFragment != null) {
            codeFragment.refreshQrCode();
        }
    }

    private void onFinishSignal(Boolean finish) {
        finishWithResult();
    }

    private void onMemberLogin(MemberData.CrmDataBean crmData) {
        // global sign
        MemberHolder.getInstance().setCrmData(crmData);

        finishWithResult();
    }

    private void showLoadingState(Boolean show) {
        resetIdleTimer();
    }

    private void onTimeout(Long timeout) {
        resetIdleTimer();

        // Each new timeout restarts the idle timer before the new length applies.
        setTimeoutMillis(timeout);
    }

    private void hideProgress() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ft, new SelectFragment(), "SelectFragment")
                .commit();
    }

    private void showCodeFragment() {
        // A new fragment each time, so each visit gets a fresh fragment-scoped CodeViewModel and a
        // new unique id.
        codeFragment = new CodeFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ft, codeFragment, "CodeFragment")
                .commit();
    }

    /**
     * Opens the next page with a null argument and then finishes, so pressing back does not return
     * here.
     */
    private void finishWithResult() {
        PageNavigator.navigateToNextPage(this, null);

        // finish this
        finish();
    }
}

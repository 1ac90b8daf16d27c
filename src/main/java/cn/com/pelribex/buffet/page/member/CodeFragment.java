/*
 * Shows the member QR code inside MemberActivity and passes its results on to the activity-scoped
 * MemberViewModel. The fragment owns its own CodeViewModel and observes its bitmap, waiting, login
 * and message streams. It turns each one into a MemberViewModel event: idle-timer reset, longer
 * timeout, login, or return to selection. The CodeViewModel's socket and executor are released in
 * onDestroyView.
 */
package cn.com.pelribex.buffet.page.member;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.MemberCodeBindingBase;
import cn.com.pelribex.buffet.model.socket.bean.MemberData;

public class CodeFragment extends MemberFragment<MemberCodeBindingBase> {
    private CodeViewModel viewModel;

    /**
     * Timeouts in milliseconds, sent through timeoutEvent: 60000 while the code is shown, raised
     * to 300000 once a login is in progress.
     */
    private final long initialTimeout = 60000L;
    private final long extendedTimeout = 300000L;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_code;
    }

    @Override
    protected void initView(View view) {
        getMemberViewModel().timeoutEvent.setValue(initialTimeout);

        // Going by their handlers, the title back icon returns to the selection page, the skip
        // text finishes the member flow, and the refresh text fetches the member URL again with a
        // visible loading state, which on success ends in refreshEvent and a new code.
        binding.layoutTitle.ivBack.setOnClickListener(this::onRefreshClick);
        binding.tvSkip.setOnClickListener(this::onSwitchClick);
        binding.tvRefresh.setOnClickListener(this::onBackClick);

        viewModel = ViewModelProviders.of(this).get(CodeViewModel.class);
        binding.setViewModel(viewModel);

        observeData();

        viewModel.loadQrCodeUrl();
    }

    private void onRefreshClick(View v) {
        getMemberViewModel().resetEvent.setValue(true);
    }

    private void onSwitchClick(View v) {
        getMemberViewModel().finishEvent.setValue(true);
    }

    private void onBackClick(View view) {
        getMemberViewModel().loadCrmUrl(false);
    }

    private void observeData() {
        viewModel.qrBitmap.observe(this, this::showQrCode);

        viewModel.waitingEvent.observe(this, this::onLoadingChanged);

        viewModel.memberDataLiveData.observe(this, this::onMemberDataReceived);

        viewModel.messageLiveData.observe(this, this::onToastMessage);
    }

    private void showQrCode(Bitmap bitmap) {
        // showSelectEvent only restarts the activity's idle timer, so each newly shown code gets
        // the full timeout.
        getMemberViewModel().showSelectEvent.setValue(true);
        binding.ivQrCode.setImageBitmap(bitmap);
    }

    /**
     * The flag's value is not read; any waiting push lengthens the timeout and swaps the QR code
     * for the progress bar.
     */
    private void onLoadingChanged(Boolean loading) {
        getMemberViewModel().timeoutEvent.setValue(extendedTimeout);

        // display loading state
        binding.tvTip.setText("会员登录中，请等待");
        binding.pbLoading.setVisibility(View.VISIBLE);
        binding.ivQrCode.setVisibility(View.GONE);
    }

    private void onMemberDataReceived(MemberData.CrmDataBean crmData) {
        getMemberViewModel().memberLoginEvent.setValue(crmData);
    }

    private void onToastMessage(String message) {
        // back to the selection page on error
        getMemberViewModel().resetEvent.setValue(true);
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.dispose();
        }

        super.onDestroyView();
    }

    /**
     * viewModel is assigned in initView, so this can only be used after the view has been created.
     */
    public void refreshQrCode() {
        viewModel.loadQrCodeUrl();
    }
}

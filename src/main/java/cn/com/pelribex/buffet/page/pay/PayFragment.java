/*
 * Shows the online payment status screen. When the view is set up it shows a "settling, please
 * wait" state with an animated check image and the bottom action button hidden. Once the view is
 * created, the host, cast to PayFaceView in attachHost, is told to hide its own pay loading. The
 * host later calls showPaySuccess or showResult to swap the title, text and icon. Both of these
 * reveal the action button and ask the host to show its scan prompt. No view model is created.
 */
package cn.com.pelribex.buffet.page.pay;

import android.os.Bundle;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.ErrorBindingBase;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.ui.img.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

/**
 * 线上支付
 */
public class PayFragment extends MvvmFragment<ErrorBindingBase, BaseViewModel> {
    private PayFaceView callback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_pay;
    }


    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void attachHost(AttachHost host) {
        // The host must implement PayFaceView or this cast throws ClassCastException; callback is
        // used in onViewCreated and showContent, so it must be set before either runs.
        callback = (PayFaceView) host;
    }

    @Override
    protected void initView(View view) {
        showSettleLoading();
    }

    static private void onDoneClick(View v) {
    }

    private void showSettleLoading() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // showContent makes it visible.
        binding.layoutBottom.btnAction.setVisibility(View.INVISIBLE);
        binding.btnDone.setOnClickListener(v -> onDoneClick(v));
        binding.tvTitle.setText(getString(R.string.doing_settle));
        binding.tvContent.setText(getString(R.string.please_wait));
        RequestOptions requestOptions = new RequestOptions();
        // The static check image is shown while the animated one loads and if loading it fails.
        requestOptions.placeholder(R.drawable.ic_pay_check_static).error(R.drawable.ic_pay_check_static);
        // Glide ties the load to this fragment's lifecycle and decodes the drawable resource id
        // into ivStatus.
        Glide.with(this)
                .load(Integer.valueOf(R.drawable.ic_pay_check))
                .apply(requestOptions)
                .into(binding.ivStatus);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callback.hidePayLoading();
    }


    public void showPaySuccess() {
        binding.tvTitle.setText(getString(R.string.pay_success));
        binding.tvContent.setText(BuffetPrefs.getPaySuccessInfo());
        // Clears any message left in tvMessage by an earlier onToastMessage call.
        onToastMessage("");
        ImageLoader.with(this)
                .load(Integer.valueOf(R.drawable.ic_settle_ok))
                .into(binding.ivStatus);

        showContent();
    }

    public void showResult(String title, String content) {
        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);
        ImageLoader.with(this)
                .load(Integer.valueOf(R.drawable.ic_error))
                .into(binding.ivStatus);
        showContent();
    }

    private void showContent() {
        binding.layoutBottom.btnAction.setVisibility(View.VISIBLE);
        // Every outcome screen ends here, so success and error alike hand control back to the
        // host's scan prompt.
        callback.showScanPrompt();
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        binding.layoutBottom.btnAction.setOnClickListener(listener);
    }

    public void onToastMessage(String message) {
        binding.tvMessage.setText(message);
    }
}

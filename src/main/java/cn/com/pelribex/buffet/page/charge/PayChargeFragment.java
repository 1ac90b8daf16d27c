/*
 * Shows the waiting screen for an online top-up while the charge view model polls the payment
 * state. The page starts with an animated check image, a charging status and a hint. The back
 * button stays hidden until showChargeSuccess or showError settles the page through showSettled,
 * which reveals the button and reports to the charge view model. The host wires the back button
 * with setCancelListener.
 */
package cn.com.pelribex.buffet.page.charge;

import android.os.Bundle;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.ErrorBindingBase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PayChargeFragment extends AbsChargeFragment<ErrorBindingBase,BaseViewModel> {
    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void attachHost(AttachHost argsInfo) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_pay;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        initViews();
    }

    /**
     * Hides the back button with INVISIBLE, so the layout keeps its space, until the page is
     * settled.
     */
    private void initViews() {
        binding.viewBack.btnBack.setVisibility(View.INVISIBLE);
        // The empty listener makes the root view clickable, so taps on blank parts of the page are
        // consumed here.
        binding.rootLayout.setOnClickListener ( PayChargeFragment::onEmptyClick );
        binding.tvStatus.setText("正在充值");
        binding.tvHint.setText("请稍候....");
        // The static image is used while the animated one loads and if it fails to load.
        RequestOptions r = new RequestOptions();
        r.placeholder(R.drawable.ic_pay_check_static)
                .error(R.drawable.ic_pay_check_static);

        Glide.with(this).load(R.drawable.ic_pay_check).apply(r).into(binding.ivStatus);
    }

    private static void onEmptyClick(View view) {
        //空处理
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts polling the online pay state. Every path that ends this page goes through
        // showSettled, which then lets the customer leave.
        getChargeViewModel().queryCloudPay();
    }

    /**
     * Shows the success text and image, clears any earlier message and then settles the page.
     */
    public void showChargeSuccess() {
        binding.tvStatus.setText("充值成功");
        binding.tvHint.setText("");
        // Clears any message shown earlier.
        onToastMessage("");
        Glide.with(this).load(R.drawable.ic_settle_ok).into(binding.ivStatus);
        showSettled();
    }

    /**
     * Uses a static error image set directly on the view instead of loading through Glide.
     */
    public void showError(String errorTitle, String message) {
        binding.tvStatus.setText(errorTitle);
        binding.tvHint.setText(message);
        binding.ivStatus.setImageResource(R.drawable.ic_error);
        showSettled();
    }

    private void showSettled() {
        binding.viewBack.btnBack.setVisibility(View.VISIBLE);
        // The charge view model is told to mark the charge successful on both the success and the
        // error path.
        getChargeViewModel().markChargeSuccess();
    }

    /**
     * Requires the binding, so it must be called after the view has been created.
     */
    public void setCancelListener(View.OnClickListener listener) {
        binding.viewBack.btnBack.setOnClickListener(listener);
    }

    public void onToastMessage(String message) {
        binding.tvMessage.setText(message);
    }
}

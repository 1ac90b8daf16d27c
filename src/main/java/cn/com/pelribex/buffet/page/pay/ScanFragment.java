/*
 * Collects a payment code for an order and hands it to the host (PayOrderView). newInstance packs
 * ScanArgs into arguments that are read back later as scan type, amount, order id and charge flag.
 * If the view model is print-ready, initView hides the main layout and launches the camera
 * CaptureActivity, whose result returns through onActivityResult. Otherwise it wires throttled
 * buttons, shows either the face-pay layout or a debounced barcode field, and fills per-type guide
 * images. LiveData from ScanViewModel then stops scanning and forwards the scanned code, YuanBao
 * request or error to the host, while a pay lock keeps resumeScanning from completing twice.
 */
package cn.com.pelribex.buffet.page.pay;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.BarcodeBaseBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.pay.camera.CaptureActivity;
import cn.com.pelribex.buffet.page.pay.camera.config.ScanConfig;

import java.util.concurrent.TimeUnit;

public class ScanFragment extends MvvmFragment<BarcodeBaseBinding, ScanViewModel> implements PayResultListener {

    private PayOrderView callback;
    private io.reactivex.disposables.Disposable searchDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }

    public static class ScanArgs {
        public ScanArgs(int type, double money, String orderID) {
            this.type = type;
            this.money = money;
            this.orderId = orderID;
        }

        /**
         * fromCharge is set only by this constructor; the three-argument one leaves it at Java's
         * default false.
         */
        public ScanArgs(int type, double money, String orderID, boolean fromCharge) {
            this.type = type;
            this.money = money;
            this.orderId = orderID;
            this.fromCharge = fromCharge;
        }

        public int type;
        public double money;
        public String orderId;
        public boolean fromCharge;
    }

    public static ScanFragment newInstance(ScanArgs args) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in getScanType, initView and observeViewModel.
        bundle.putInt("TYPE", args.type);
        bundle.putDouble("MONEY", args.money);
        bundle.putString("ORDERID", args.orderId);
        bundle.putBoolean("from_charge", args.fromCharge);
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void attachHost(AttachHost host) {
        callback = (PayOrderView) host;
    }

    @Override
    protected ScanViewModel createViewModel() {
        return obtainViewModel();
    }

    protected ScanViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(ScanViewModel.class);
    }


    @Override
    protected void initView(View view) {
        // ViewModelProviders.of(getActivity()) returns the activity-scoped instance, so this
        // PayViewModel is shared with other fragments of the same activity.
        viewModel.setPayViewModel(ViewModelProviders.of(getActivity()).get(PayViewModel.class));
        viewModel.setSkipToken(getArguments().getBoolean("from_charge"));

        // In print-ready mode no buttons, guide or text listener are set up; observeViewModel is
        // called here directly, while the other path reaches it through setupGuide.
        if (viewModel.isPrintReady()) {
            binding.layoutMain.setVisibility(View.GONE);
            observeViewModel();
            openScanner();
            return;
        }
        // throttleFirst passes only the first click in each 1000 ms window: taps at 0, 300 and
        // 1200 ms trigger at 0 and 1200.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutCancel.btnAction)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(event -> onScanClick(event));
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutSwitch.btnAction)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe((event -> onSwitchClick(event)));
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnScanInput)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe((event -> onInputClick(event)));
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnFacePay)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe((event -> onFaceInit(event)));
        // The face layout is used only when WeChat face is enabled in prefs and the type is 6; any
        // other case starts barcode input at once.
        if (isNativeScanType()) {
            binding.layoutFace.setVisibility(View.VISIBLE);
            binding.layoutScan.setVisibility(View.GONE);
        } else {
            binding.layoutFace.setVisibility(View.GONE);
            binding.layoutScan.setVisibility(View.VISIBLE);
            startInputListening();
        }
        setupGuide();
    }

    private void onScanClick(Object event) throws Exception {
        resumeScanning();
    }

    private void onSwitchClick(Object event) throws Exception {
        if (isNativeScanType()) {
            binding.layoutFace.setVisibility(View.VISIBLE);
            binding.layoutScan.setVisibility(View.GONE);
            // Leaving the barcode layout disposes the text listener and tells the host payment is
            // no longer in progress.
            stopScan();
        } else {
            resumeScanning();
        }
    }

    private void onInputClick(Object event) throws Exception {
        binding.layoutFace.setVisibility(View.GONE);
        binding.layoutScan.setVisibility(View.VISIBLE);
        startInputListening();
    }

    private void onFaceInit(Object event) throws Exception {
        try {
            // Failures are caught and shown as a toast, so the exception does not escape the click
            // subscriber.
            viewModel.initFacePay(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("初始化微信刷脸支付失败，您的设备可能不支持微信刷脸支付");
        }
    }

    private void openScanner() {
        ScanConfig config = new ScanConfig()
                .setShowAlbum(false)
                .setPlayBeep(true);
        // Request code 0; onActivityResult does not check requestCode, so any result delivered to
        // this fragment is parsed as a scan.
        CaptureActivity.start(this, config, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the result is not RESULT_OK or has no extras; that case resumes scanning
        // instead of submitting.
        String result = parseScanResult(resultCode, data);
        if (result == null) {
            resumeScanning();
        } else {
            viewModel.onScanResult(result, getScanType());
        }
    }

    private String parseScanResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (null != data && null != data.getExtras()) {
                return data.getExtras().getString("extra_string");
            }
        }
        return null;
    }

    private void resumeScanning() {
        // Only the first call while unlocked sets the lock and notifies the host; later calls do
        // nothing until something clears the lock.
        if (!viewModel.isPayLocked()) {
            viewModel.setPayLocked(true);
            callback.onPayCompleted();
        }
    }


    @Override
    public void onPayFinished() {
        // After a payment finishes, the barcode listener is rebuilt so the next code can be
        // scanned.
        startInputListening();
    }

    @Override
    public void onDestroyView() {
        // Stops the text listener and releases the WeChat face SDK before the view is torn down.
        stopScan();
        releaseFaceSdk();
        super.onDestroyView();
    }

    private void stopScan() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Runs even when no listener exists, so the host is always told payment has stopped.
        callback.setPaying(false);
    }

    private int getScanType() {
        return getArguments().getInt("TYPE");
    }

    private boolean isNativeScanType() {
        return BuffetPrefs.isEnableWechatFace() && getScanType() == 6;
    }

    private void setupGuide() {
        binding.etBarcode.requestFocus();
        // The bihe layout and the guide for type 99999 depend on this pref being exactly 1.
        boolean biheFlag = BuffetPrefs.getSupportBihe() == 1;
        // Only types 8, 6, 30, 99999 and 999999 change the hint and guide; any other type keeps
        // the layout's defaults.
        if (getScanType() == 8) {
            binding.tvScanHint.setText(getString(R.string.scan_hint_alipay));
            binding.ivGuide1.setImageResource(R.drawable.pay_guide_ali1);
            binding.ivGuide2.setImageResource(R.drawable.pay_guide_ali2);
            binding.ivGuide3.setImageResource(R.drawable.pay_guide_ali3);

            binding.tvGuide1.setText(getString(R.string.ic_pay_guide_ali));
            binding.tvGuide2.setText(getString(R.string.ic_pay_guide_ali1));
            binding.tvGuide3.setText(getString(R.string.ic_pay_guide_ali2));
        } else if (getScanType() == 6) {
            binding.tvScanHint.setText(getString(R.string.scan_hint_wechat));
            binding.ivGuide1.setImageResource(R.drawable.pay_guide_wechat1);
            binding.ivGuide2.setImageResource(R.drawable.pay_guide_wechat2);
            binding.ivGuide3.setImageResource(R.drawable.pay_guide_wechat3);

            binding.tvGuide1.setText(getString(R.string.ic_pay_guide_wechat));
            binding.tvGuide2.setText(getString(R.string.ic_pay_guide_ali1));
            binding.tvGuide3.setText(getString(R.string.ic_pay_guide_ali2));
        } else if (getScanType() == 30) {
            binding.tvScanHint.setText(getString(R.string.scan_hint_air));
            binding.ivGuide1.setImageResource(R.drawable.pay_guide_air1);
            binding.ivGuide2.setImageResource(R.drawable.pay_guide_air2);
            binding.ivGuide3.setImageResource(R.drawable.pay_guide_air3);

            binding.tvGuide1.setText(getString(R.string.ic_pay_guide_air));
            binding.tvGuide2.setText(getString(R.string.ic_pay_guide_air1));
            binding.tvGuide3.setText(getString(R.string.ic_pay_guide_air2));
        } else if (getScanType() == 99999) {
            if (biheFlag) {
                binding.tvScanHint.setText(getString(R.string.scan_hint_bihe));
                binding.ivGuide1.setImageResource(R.drawable.pay_guide_bh1);
                binding.ivGuide2.setImageResource(R.drawable.pay_guide_bh2);
                binding.ivGuide3.setImageResource(R.drawable.pay_guide_bh3);

                binding.tvGuide1.setText(getString(R.string.ic_pay_guide_bh));
                binding.tvGuide2.setText(getString(R.string.ic_pay_guide_bh1));
                binding.tvGuide3.setText(getString(R.string.ic_pay_guide_bh2));
            } else {
                binding.tvScanHint.setText(getString(R.string.scan_hint_yb));
                binding.ivGuide1.setImageResource(R.drawable.pay_guide_yb1);
                binding.ivGuide2.setImageResource(R.drawable.pay_guide_yb2);
                binding.ivGuide3.setImageResource(R.drawable.pay_guide_yb3);
                binding.tvGuide1.setText(getString(R.string.ic_pay_guide_yb));
                binding.tvGuide2.setText(getString(R.string.ic_pay_guide_yb1));
                binding.tvGuide3.setText(getString(R.string.ic_pay_guide_ali2));
            }
        } else if (getScanType() == 999999) {
            binding.tvScanHint.setText(getString(R.string.scan_hint_bihe));
            binding.ivGuide1.setImageResource(R.drawable.pay_guide_cy_code1);
            binding.ivGuide2.setImageResource(R.drawable.pay_guide_bh2);
            binding.ivGuide3.setImageResource(R.drawable.pay_guide_bh3);
            binding.tvGuide1.setText(getString(R.string.ic_pay_guide_cy_code1));
            binding.tvGuide2.setText(getString(R.string.ic_pay_guide_bh1));
            binding.tvGuide3.setText(getString(R.string.ic_pay_guide_bh2));
        }
        if (biheFlag) {
            binding.layoutBihe.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBihe.setVisibility(View.GONE);
        }
        observeViewModel();
    }

    private void observeViewModel() {
        // Order info is set before the observers below are registered, so results they deliver
        // refer to this order and amount.
        viewModel.setOrderInfo(callback.getOrderResponse(), getArguments().getDouble("MONEY"), getArguments().getString("ORDERID"));

        viewModel.scanResult.observe(this, res -> {
            onScanSuccess(res);
        });
        viewModel.yuanBaoPayRequest.observe(this, res -> onYuanBaoRequest(res));
        viewModel.errorEvent.observe(this, flag -> onLoadingChanged(flag));
        viewModel.orderErrorMessage.observe(this, code -> {
            onTextScanned(code);
        });
        // scanCodeValue goes through onToastMessage to onInputScanned, which submits the value as
        // a pay barcode rather than showing a toast.
        viewModel.scanCodeValue.observe(this, res -> {
            onToastMessage(res);
        });
    }

    /**
     * 停止扫码,进入支付过程
     */
    private void onScanSuccess(String microparamsId) {
        // The field is re-enabled here and the listener then stopped before the host gets the
        // code, so a later restart finds the field editable.
        setEditTextEnabled(binding.etBarcode, true);
        stopScan();
        callback.onPayCodeScanned(microparamsId);
    }

    private void onYuanBaoRequest(YuanBaoPayRequest yuanBaoPayRequest) {
        setEditTextEnabled(binding.etBarcode, true);
        stopScan();
        callback.showYuanBaoRequest(yuanBaoPayRequest);
    }

    private void onLoadingChanged(Boolean flag) {
        // On an error, print-ready mode resumes scanning; otherwise only the barcode field,
        // disabled by onInputScanned, is made editable again.
        if (viewModel.isPrintReady()) {
            resumeScanning();
        } else {
            setEditTextEnabled(binding.etBarcode, true);
        }
    }

    private void onTextScanned(String code) {
        callback.onOrderAlreadyPaid(code);
    }

    private void onToastMessage(String text) {
        onInputScanned(text);
    }

    private void startInputListening() {
        // Disposing the previous subscription keeps two listeners from submitting the same text.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // textChanges emits the current text on subscription, so this cleared value reaches
        // submitInput after 500 ms unless more input follows.
        binding.etBarcode.setText("");
        binding.etBarcode.requestFocus();
        // debounce emits only after 500 ms without change, so a scanner typing a whole code
        // quickly yields one emission of the full string; observeOn moves delivery back to the
        // main thread.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.etBarcode)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(seq -> submitInput(seq));
        callback.setPaying(true);
    }

    private void submitInput(CharSequence seq) throws Exception {
        viewModel.onScanResult(seq, getScanType());
    }

    private void onInputScanned(CharSequence barCode) {
        LogUtil.logError(barCode.toString());
        // Clears and disables the field while the code is submitted; onScanSuccess,
        // onYuanBaoRequest or onLoadingChanged re-enable it.
        binding.etBarcode.setText("");
        setEditTextEnabled(binding.etBarcode, false);
        viewModel.submitPayBarCode(barCode, getScanType());
    }

    private void releaseFaceSdk() {
        com.tencent.wxpayface.WxPayFace.getInstance().releaseWxpayface(getActivity());
    }

    /**
     * 设置EditText 是否可编辑状态
     */
    private void setEditTextEnabled(EditText editText, boolean enable) {
        // A null field is ignored, so callers need not check the binding.
        if (editText == null) {
            return;
        }
        // Disabling also clears focus so further scanner input is not typed into the field;
        // enabling requests focus back for the next scan.
        if (!enable) {
            //设置不可编辑状态
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
            editText.clearFocus();
        } else {
            //设置可编辑状态
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.requestFocus();
        }
    }
}

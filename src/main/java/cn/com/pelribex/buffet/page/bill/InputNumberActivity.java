/*
 * Collects a number before payment, read from a barcode scanner or typed on an on-screen keyboard
 * depending on BuffetPrefs.isEnableDiscernCode. Scanned text goes into a separate input, is cut at
 * the first newline and copied into the shown field. OK with an empty field shows the tip for the
 * current mode; otherwise PayActivity opens with the text and this screen closes. The screen has
 * no view model and works only through its binding.
 */
package cn.com.pelribex.buffet.page.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.KeyboardBaseBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.buffet.page.wait.AutoToWaitActivity;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.dalvalio.lib.keyboard.api.KeyboardState;

import java.util.concurrent.TimeUnit;

public class InputNumberActivity extends AutoToWaitActivity<KeyboardBaseBinding, BaseViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_number;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // No view model is used; everything goes through the binding.
        return null;
    }
    /**
     * Kept so a repeat call to hideProgress can dispose the old subscription before starting a new
     * one; it is also handed to the base class.
     */
    private io.reactivex.disposables.Disposable scanDisposable;
    /**
     * Set to the scan tip or the input tip by mode, and shown by goToPay when the field is empty.
     */
    private String tipsText;
    @Override
    protected void initData(Bundle savedInstanceState) {

        String imagePath = ImageUtil.getBackgroundPath();
        RequestOptions options = ImageOptions.create(imagePath);
        Glide.with(this).load("file://" + imagePath).apply(options).into(binding.background);
        findViewById(R.id.ll_back).setOnClickListener(this::onBackClick);
        binding.okText.setOnClickListener(this::onOkClick);
        //enable discern code - バーコード　入力
        if (BuffetPrefs.isEnableDiscernCode()) {
            binding.inputField.setHint(R.string.please_scan);
            tipsText = getString(R.string.please_scan_tips);
            hideProgress();
        }
        //スキャナー　非サポート入力　keyboard　入力
        else{

            binding.inputField.setHint(R.string.please_input);
            tipsText = getString(R.string.please_input_tips);
            showProgress();
        }
    }

    private void onBackClick(View v){
        finish();
    }

    private void onOkClick(View v){
        goToPay();
    }

    /**
     * Binds the qwerty and number layouts to inputField, limits input to 6 characters and gives
     * the field keyboard focus.
     */
    private void showProgress() {
        binding.keyboard.setVisibility(View.VISIBLE);
        binding.keyboard.setXmlResources(new int[]{R.xml.kbd_qwerty_buffet, R.xml.kbd_number_buffet});
        binding.keyboard.bindEditText(binding.inputField, new KeyboardState() {

            @Override
            public int getIndex() {
                return 1;
            }

            @Override
            public void recordKey(String key) {
            }

            @Override
            public int getInputType() {
                return 0;
            }

            @Override
            public int getMaxLength() {
                return 6;
            }

            @Override
            public boolean isEditTextBound() {
                return true;
            }

            @Override
            public int getMode() {
                return 300;
            }
        });
        binding.keyboard.focusEditText(binding.inputField);
    }

    private void hideProgress() {
        binding.discernCodeImage.setVisibility(View.VISIBLE);
        // The shown field can't take focus or clicks, so the scanner's keystrokes go to
        // barcodeInput, which takes focus here.
        binding.inputField.setFocusable(false);
        binding.inputField.setClickable(false);
        binding.barcodeInput.requestFocus();
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        // The 500 ms debounce lets a scanner's quick burst of characters arrive as one value.
        scanDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.barcodeInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onScanInput);
        addDisposable(scanDisposable);
    }


    private void onScanInput(CharSequence text) throws Exception {
        if (text.length() != 0) {
            String str = text.toString();
            if (str.contains("\n")) {
                // Keeps the text before the first newline, e.g. "12345\n" gives "12345", and only
                // this case restarts the idle timer.
                String s = str.substring(0, text.toString().indexOf("\n"));

                LogUtil.logError(s);
                AppLog.logWithTag("[Item-ScanCode]", s);
                resetIdleTimer();

                binding.inputField.setText(s);
            } else {
                binding.inputField.setText(str);
            }

            if (text.length() > 0) {
                // Clearing readies barcodeInput for the next scan; the empty change this causes is
                // skipped by the length check above.
                binding.barcodeInput.setText("");
            }
        }
    }

    private void goToPay(){
        // An empty field only shows the mode's tip and stays on this screen.
        if (TextUtils.isEmpty(binding.inputField.getText().toString())){
            ToastUtil.showShortToast(tipsText);
            return;
        }
        Intent intent = new Intent(this,PayActivity.class);
        // PayActivity reads the number under "key_input_number".
        intent.putExtra("key_input_number",binding.inputField.getText().toString());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from payment skips it.
        finish();
    }
}

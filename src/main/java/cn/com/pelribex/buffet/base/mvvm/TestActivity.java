/*
 * Manual test screen. Two buttons send an online-order cancel request through TestViewModel with
 * pay type 6 or 8 for a fixed order id. A third button prints a barcode on a USB printer, using
 * three integers and a text read from input fields. The printer is set up and connected in
 * initData, and its callback reports status as toasts.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.CancelParamsBinding;
import cn.com.pelribex.buffet.model.print.PrintCallback;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.engine.UsbPrintEngine;

public class TestActivity extends MvvmActivity<CancelParamsBinding, TestViewModel> {

    private UsbPrintEngine printer = new UsbPrintEngine();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected TestViewModel createViewModel() {
        return ViewModelProviders.of(this).get(TestViewModel.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.btnCancelAli.setOnClickListener(this::onCancelTypeSixClick);
        binding.btnCancelWechat.setOnClickListener(this::onCancelTypeEightClick);

        printer.setCallback(new PrintCallback() {
            @Override
            public void onPrintSuccess() {
                showToast("打印机已就绪");
            }

            @Override
            public void onPrintError(PrintStatus.PrintErrorCode error, String message) {
                showToast(message);
            }

            @Override
            public void onPrintWarning(PrintStatus.PrintErrorCode error, String message) {
                // Only the warning handler moves its toast onto the main thread; the success and
                // error handlers call showToast on whatever thread calls them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                    }
                });
            }
        });
        printer.initialize(this);
        printer.connect();

        binding.btnPrintQr.setOnClickListener(this::onPrintQrClick);
    }

    private void onCancelTypeSixClick(View view) {
        viewModel.cancelOnlineOrder(6, "YY00816-191101-00040945");
    }

    private void onCancelTypeEightClick(View view) {
        viewModel.cancelOnlineOrder(8, "YY00816-191101-00040945");
    }

    private void onPrintQrClick(View view) {
        // Fields are read at click time. For example, width 8, align 1 and an error level field
        // holding "x" pass 8, 1 and 1.
        int width = readIntField(binding.etParam1);
        int align = readIntField(binding.etParam2);
        int errorLevel = readIntField(binding.etParam3);
        String qrcode = binding.etQrcode.getText().toString();
        printer.printBarcode(width, align, errorLevel, qrcode);
    }

    // 输入无法解析为整数时使用 1
    private int readIntField(EditText editText) {
        int result = 1;
        try {
            // parseInt throws on empty text or non-digits; the exception is ignored and the
            // default stays.
            result = Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // checkPaper is called before the base class releases the view model, subscriptions and
        // service binding.
        printer.checkPaper();
        super.onDestroy();
    }

}

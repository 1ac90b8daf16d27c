/*
 * Shows the print settings page, loading each print option from BuffetPrefs into its control in
 * initView and saving a change as soon as a switch is tapped, a text field changes or a font is
 * picked. Which groups appear depends on VersionCheck and the device checks in PrinterHelper:
 * single-item receipts need a new enough version, the QR code and Yuanbao skip options need a
 * special device, and font and print-control options need a Tzh printer. A test print creates one
 * PrintDriver on the first tap, initializes it and connects after a one-second delay, then reuses
 * it on later taps; onDestroy cancels a pending connect and calls checkPaper on the driver.
 */
package cn.com.pelribex.buffet.page.setting;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.PrintSettingsBaseBinding;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.PrintControl;
import cn.com.pelribex.buffet.model.print.PrintCallback;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.utils.ToastUtil;

public class SettingPrintFragment extends AbsSettingChildFragment<PrintSettingsBaseBinding, BaseViewModel> implements View.OnClickListener {

    /**
     * Printer used for test prints; null until the first test print, then kept and reused for the
     * life of the fragment.
     */
    private PrintDriver printJob;

    /**
     * Holds the delayed first connect; onDestroy clears it so a connect posted just before leaving
     * the page does not run afterwards.
     */
    private final Handler connectHandler = new Handler();

    @Override
    protected void initView(View view) {
        // Makes the content area consume taps so they don't reach the page underneath, the same as
        // on the pay page.
        binding.layoutContent.setOnClickListener(SettingPrintFragment::onNoOpClick);

        binding.btnBack.setOnClickListener(this);

        // 单品打印
        if (VersionCheck.isBeyond7_5_31_175()) {
            binding.switchPrintSingle.setChecked(BuffetPrefs.isEnablePrintSingle());
            binding.switchPrintTotal.setChecked(BuffetPrefs.isEnablePrintTotal());
            // The total-receipt option is shown only while single-item printing is on, matching
            // the toggle in onClick.
            binding.groupPrintTotal.setVisibility(BuffetPrefs.isEnablePrintSingle() ? View.VISIBLE : View.GONE);
        } else {
            // 版本不支持时，隐藏单品小票相关的配置
            binding.groupPrintSingle.setVisibility(View.GONE);
            binding.groupPrintTotal.setVisibility(View.GONE);
        }

        if (PrinterHelper.isSpecialDevice()) {
            binding.groupPrintQrcode.setVisibility(View.VISIBLE);
            binding.switchPrintQrcode.setChecked(BuffetPrefs.isPrintQrcode());
            binding.switchPrintQrcode.setOnClickListener(this);
            // The Yuanbao skip-print option appears only when Yuanbao payment is enabled, a flag
            // set on the pay settings page.
            if(BuffetPrefs.isEnableYuanBao()){
                binding.groupYbSkipPrint.setVisibility(View.VISIBLE);
                binding.switchYbSkipPrint.setChecked(BuffetPrefs.isYbSkipPrint());
                binding.switchYbSkipPrint.setOnClickListener(this);
            }else{
                binding.groupYbSkipPrint.setVisibility(View.GONE);
            }
        } else {
            binding.groupPrintQrcode.setVisibility(View.GONE);
            binding.groupYbSkipPrint.setVisibility(View.GONE);
        }
        // The no-address option is loaded on every device, outside the device checks.
        binding.switchPrintNoAddr.setChecked(BuffetPrefs.isPrintNoAddr());
        binding.switchPrintSingle.setOnClickListener(this);
        binding.switchPrintTotal.setOnClickListener(this);
        binding.tvTestPrint.setOnClickListener(this);
        binding.switchEnablePrintTail.setOnClickListener(this);
        binding.switchPrintQrcode.setOnClickListener(this);
        binding.switchPrintNoAddr.setOnClickListener(this);

        // Every change saves the whole current text as the custom header, so clearing the field
        // stores an empty string.
        binding.etPrintHead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BuffetPrefs.setCustomPrintHead(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Saves the footer text on every change, the same way as the header watcher above.
        binding.etPrintTail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BuffetPrefs.setCustomPrintTail(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher is already attached, so restoring the saved header writes the same text back
        // to prefs; an empty saved header leaves the field as laid out.
        String customHead = BuffetPrefs.getCustomPrintHead();
        if (!TextUtils.isEmpty(customHead)) {
            binding.etPrintHead.setText(customHead);
        }

        // Runs after the footer watcher is attached, so restoring the saved footer writes it back
        // unchanged.
        refreshTailInput();
        binding.switchEnablePrintTail.setChecked(BuffetPrefs.isEnablePrintTail());

        if (PrinterHelper.isTzh()) {
            binding.groupPrintFont.setVisibility(View.VISIBLE);
            // The stored font value is used directly as the spinner position and a pick stores the
            // position back, so the value only ever takes a spinner index.
            binding.spinnerPrintFont.setSelection(BuffetPrefs.getPrintItemFont());
            binding.spinnerPrintFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    BuffetPrefs.setPrintItemFont(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            binding.groupPrintControl.setVisibility(View.VISIBLE);
           // The three hide flags come from one stored PrintControl object; each switch later
           // changes only its own flag in onClick.
           PrintControl control = BuffetPrefs.getPrintControl();
            binding.switchPrintNoTotal.setChecked(control.isHideTotal());
            binding.switchPrintNoNum.setChecked(control.isHideNum());
            binding.switchPrintNoSingle.setChecked(control.isHideSingle());
            binding.switchPrintNoTotal.setOnClickListener(this);
            binding.switchPrintNoNum.setOnClickListener(this);
            binding.switchPrintNoSingle.setOnClickListener(this);
        } else {
            // On other printers the font and print control are reset to font 1 and a newly
            // constructed PrintControl each time this page opens, so values stored earlier do not
            // carry over.
            BuffetPrefs.setPrintItemFont(1);
            BuffetPrefs.setPrintControl(new PrintControl());
        }

    }

    /**
     * Shows the footer field only when the footer is enabled, filling it with the saved footer if
     * that is non-empty; called from initView and after the enable switch is tapped.
     */
    private void refreshTailInput() {

        if (BuffetPrefs.isEnablePrintTail()) {
            binding.etPrintTail.setVisibility(View.VISIBLE);
            String customTail = BuffetPrefs.getCustomPrintTail();
            if (!TextUtils.isEmpty(customTail)) {
                binding.etPrintTail.setText(customTail);
            }
        } else {
            // Hiding leaves the field's text and the saved footer as they are, so enabling it
            // again shows the same text.
            binding.etPrintTail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_test_print:
                startTestPrint();
                break;
            // Turning single-item printing off hides the total option and forces the stored total
            // flag to true; turning it on shows the total switch again with its stored value.
            case R.id.switch_print_single:
                BuffetPrefs.setEnablePrintSingle(binding.switchPrintSingle.isChecked());
                if (!binding.switchPrintSingle.isChecked()) {
                    binding.groupPrintTotal.setVisibility(View.GONE);
                    BuffetPrefs.setEnablePrintTotal(true);
                } else {
                    binding.groupPrintTotal.setVisibility(View.VISIBLE);
                    binding.switchPrintTotal.setChecked(BuffetPrefs.isEnablePrintTotal());
                }
                break;
            case R.id.switch_print_total:
                BuffetPrefs.setEnablePrintTotal(binding.switchPrintTotal.isChecked());
                break;
            case R.id.switch_print_qrcode:
                BuffetPrefs.setPrintQrcode(binding.switchPrintQrcode.isChecked());
                break;
            // Each print-control case reads the stored object, changes one flag and stores the
            // whole object back, so the other two flags keep their stored values.
            case R.id.switch_print_no_single:{
                // 不打印单品小票
                PrintControl control = BuffetPrefs.getPrintControl();
                control.setHideSingle(binding.switchPrintNoSingle.isChecked());
                BuffetPrefs.setPrintControl(control);
                break;
            }
            case R.id.switch_print_no_total:{
                // 不打印小票
                PrintControl control = BuffetPrefs.getPrintControl();
                control.setHideTotal(binding.switchPrintNoTotal.isChecked());
                BuffetPrefs.setPrintControl(control);
                break;
            }
            case R.id.switch_print_no_num:{
                PrintControl control = BuffetPrefs.getPrintControl();
                control.setHideNum(binding.switchPrintNoNum.isChecked());
                BuffetPrefs.setPrintControl(control);
                break;
            }
            case R.id.switch_print_no_addr:
                BuffetPrefs.setPrintNoAddr(binding.switchPrintNoAddr.isChecked());
                break;
            // Saves before refreshing, because refreshTailInput reads the enable flag from
            // BuffetPrefs to decide visibility.
            case R.id.switch_enable_print_tail:
                BuffetPrefs.setEnablePrintTail(binding.switchEnablePrintTail.isChecked());
                refreshTailInput();
                break;
            case R.id.switch_yb_skip_print:
                BuffetPrefs.setYbSkipPrint(binding.switchYbSkipPrint.isChecked());
                break;
        }
    }

    /**
     * On the first call the driver is built, given its callbacks and initialized with the
     * activity, and the connect is posted through connectHandler; later calls reuse the driver and
     * connect straight away.
     */
    private void startTestPrint() {
        if (printJob == null) {
            printJob = PrinterFactory.createPrinter();
            printJob.setCallback(new PrintCallback() {
                @Override
                public void onPrintSuccess() {
                    // Disconnects after each successful test print, so the next tap connects again
                    // through the else branch.
                    printJob.disconnect();
                }

                @Override
                public void onPrintError(PrintStatus.PrintErrorCode errorCode, String message) {
                    // Errors are shown as a toast; warnings below are ignored.
                    showToast(message);
                }

                @Override
                public void onPrintWarning(PrintStatus.PrintErrorCode errorCode, String message) {
                    // do nothing
                }
            });
            printJob.initialize(getActivity());

            // The connect runs 1000 ms after initialize; a second tap within that time takes the
            // else branch and connects at once, before the delayed connect runs.
            connectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    printJob.connect();
                }
            }, 1000);
        } else {
            printJob.connect();
        }
    }

    /**
     * Shows the message on the UI thread through runOnUiThread, and does nothing when the fragment
     * is detached or has no activity, so a callback arriving after leaving the page shows no
     * toast.
     */
    public void showToast(String msg) {
        Activity activity = getActivity();
        if (!isDetached() && activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.showShortToast(msg);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_print;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // No view model is needed; the page reads and writes BuffetPrefs directly.
        return null;
    }

    @Override
    public void onDestroy() {
        // Runs before the driver is touched; passing null removes every pending callback and
        // message of this handler, including the delayed connect.
        connectHandler.removeCallbacksAndMessages(null);
        if (printJob != null) {
            // Only reached if a test print was started on this page.
            printJob.checkPaper();
        }
        super.onDestroy();
    }

    /**
     * Does nothing; it exists only so the content area has a click listener (see initView).
     */
    private static void onNoOpClick(View v) {
        // do nothing
    }

}

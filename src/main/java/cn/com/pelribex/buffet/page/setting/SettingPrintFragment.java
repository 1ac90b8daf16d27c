package cn.com.pelribex.buffet.page.setting;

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

/**
 * Print settings page. As on the pay page, each control saves its preference immediately.
 */
public class SettingPrintFragment extends AbsSettingChildFragment<PrintSettingsBaseBinding, BaseViewModel> implements View.OnClickListener {

    private PrintDriver printJob;

    @Override
    protected void initView(View view) {
        // Swallows clicks so they do not fall through to the page this one is stacked on.
        mBinding.layoutContent.setOnClickListener(SettingPrintFragment::onNoOpClick);

        mBinding.btnBack.setOnClickListener(this);

        // 单品打印
        if (VersionCheck.isBeyond7_5_31_175()) {
            // The total option is shown only while single-item printing is on, matching the toggle
            // in onClick.
            mBinding.switchPrintSingle.setChecked(BuffetPrefs.isEnablePrintSingle());
            mBinding.switchPrintTotal.setChecked(BuffetPrefs.isEnablePrintTotal());
            mBinding.groupPrintTotal.setVisibility(BuffetPrefs.isEnablePrintSingle() ? View.VISIBLE : View.GONE);
        } else {
            // 版本不支持时，隐藏单品小票相关的配置
            mBinding.groupPrintSingle.setVisibility(View.GONE);
            mBinding.groupPrintTotal.setVisibility(View.GONE);
        }

        // The QR code and Yb skip-print options exist only on isSpecialDevice. Skip-print also
        // needs Yuanbao enabled on the pay page.
        if (PrinterHelper.isSpecialDevice()) {
            mBinding.groupPrintQrcode.setVisibility(View.VISIBLE);
            mBinding.switchPrintQrcode.setChecked(BuffetPrefs.isPrintQrcode());
            mBinding.switchPrintQrcode.setOnClickListener(this);
            if(BuffetPrefs.isEnableYuanBao()){
                mBinding.groupYbSkipPrint.setVisibility(View.VISIBLE);
                mBinding.switchYbSkipPrint.setChecked(BuffetPrefs.isYbSkipPrint());
                // This is the only place that attaches this listener, so on other devices its
                // onClick case never runs.
                mBinding.switchYbSkipPrint.setOnClickListener(this);
            }else{
                mBinding.groupYbSkipPrint.setVisibility(View.GONE);
            }
        } else {
            mBinding.groupPrintQrcode.setVisibility(View.GONE);
            mBinding.groupYbSkipPrint.setVisibility(View.GONE);
        }
        mBinding.switchPrintNoAddr.setChecked(BuffetPrefs.isPrintNoAddr());
        mBinding.switchPrintSingle.setOnClickListener(this);
        mBinding.switchPrintTotal.setOnClickListener(this);
        mBinding.tvTestPrint.setOnClickListener(this);
        mBinding.switchEnablePrintTail.setOnClickListener(this);
        mBinding.switchPrintQrcode.setOnClickListener(this);
        mBinding.switchPrintNoAddr.setOnClickListener(this);

        // Each keystroke stores the whole text. The setText that restores the saved head below
        // also passes through here and stores the same value again.
        mBinding.etPrintHead.addTextChangedListener(new TextWatcher() {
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

        mBinding.etPrintTail.addTextChangedListener(new TextWatcher() {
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

        // An empty stored head leaves the field as the layout defines it.
        String customHead = BuffetPrefs.getCustomPrintHead();
        if (!TextUtils.isEmpty(customHead)) {
            mBinding.etPrintHead.setText(customHead);
        }

        // Runs after the tail watcher is attached, so restoring the tail text re-stores the same
        // value.
        refreshTailInput();
        mBinding.switchEnablePrintTail.setChecked(BuffetPrefs.isEnablePrintTail());

        if (PrinterHelper.isTzh()) {
            mBinding.groupPrintFont.setVisibility(View.VISIBLE);
            // The spinner position is stored directly as the font value, so a saved value must be
            // a valid spinner index.
            mBinding.spinnerPrintFont.setSelection(BuffetPrefs.getPrintItemFont());
            mBinding.spinnerPrintFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    BuffetPrefs.setPrintItemFont(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            mBinding.groupPrintControl.setVisibility(View.VISIBLE);
           PrintControl control = BuffetPrefs.getPrintControl();
            mBinding.switchPrintNoTotal.setChecked(control.isHideTotal());
            mBinding.switchPrintNoNum.setChecked(control.isHideNum());
            mBinding.switchPrintNoSingle.setChecked(control.isHideSingle());
            mBinding.switchPrintNoTotal.setOnClickListener(this);
            mBinding.switchPrintNoNum.setOnClickListener(this);
            mBinding.switchPrintNoSingle.setOnClickListener(this);
        } else {
            // On other devices the font is forced to 1 and the print control reset to defaults
            // each time this page opens. Settings made on an isTzh device do not carry over.
            BuffetPrefs.setPrintItemFont(1);
            BuffetPrefs.setPrintControl(new PrintControl());
        }

    }

    /**
     * Refills the tail only when it is non-empty. Turning the tail off hides the field but keeps
     * its text and the stored tail.
     */
    private void refreshTailInput() {

        if (BuffetPrefs.isEnablePrintTail()) {
            mBinding.etPrintTail.setVisibility(View.VISIBLE);
            String customTail = BuffetPrefs.getCustomPrintTail();
            if (!TextUtils.isEmpty(customTail)) {
                mBinding.etPrintTail.setText(customTail);
            }
        } else {
            mBinding.etPrintTail.setVisibility(View.GONE);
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
            case R.id.switch_print_single:
                BuffetPrefs.setEnablePrintSingle(mBinding.switchPrintSingle.isChecked());
                // Turning single-item printing off hides the total option and stores it as true.
                // Turning it back on shows the switch with that stored value.
                if (!mBinding.switchPrintSingle.isChecked()) {
                    mBinding.groupPrintTotal.setVisibility(View.GONE);
                    BuffetPrefs.setEnablePrintTotal(true);
                } else {
                    mBinding.groupPrintTotal.setVisibility(View.VISIBLE);
                    mBinding.switchPrintTotal.setChecked(BuffetPrefs.isEnablePrintTotal());
                }
                break;
            case R.id.switch_print_total:
                BuffetPrefs.setEnablePrintTotal(mBinding.switchPrintTotal.isChecked());
                break;
            case R.id.switch_print_qrcode:
                BuffetPrefs.setPrintQrcode(mBinding.switchPrintQrcode.isChecked());
                break;
            case R.id.switch_print_no_single:{
                // 不打印单品小票
                PrintControl control = BuffetPrefs.getPrintControl();
                control.setHideSingle(mBinding.switchPrintNoSingle.isChecked());
                BuffetPrefs.setPrintControl(control);
                break;
            }
            case R.id.switch_print_no_total:{
                // 不打印小票
                PrintControl control = BuffetPrefs.getPrintControl();
                control.setHideTotal(mBinding.switchPrintNoTotal.isChecked());
                BuffetPrefs.setPrintControl(control);
                break;
            }
            case R.id.switch_print_no_num:{
                PrintControl control = BuffetPrefs.getPrintControl();
                control.setHideNum(mBinding.switchPrintNoNum.isChecked());
                BuffetPrefs.setPrintControl(control);
                break;
            }
            case R.id.switch_print_no_addr:
                BuffetPrefs.setPrintNoAddr(mBinding.switchPrintNoAddr.isChecked());
                break;
            case R.id.switch_enable_print_tail:
                BuffetPrefs.setEnablePrintTail(mBinding.switchEnablePrintTail.isChecked());
                refreshTailInput();
                break;
            case R.id.switch_yb_skip_print:
                BuffetPrefs.setYbSkipPrint(mBinding.switchYbSkipPrint.isChecked());
                break;
        }
    }

    private void startTestPrint() {
        // The printer is created once per fragment and reused; later taps only reconnect.
        if (printJob == null) {
            printJob = PrinterFactory.createPrinter();
            printJob.setCallback(new PrintCallback() {
                @Override
                public void onPrintSuccess() {
                    // The connection is dropped after each successful test print, so the next tap
                    // reconnects through the else branch.
                    printJob.disconnect();
                }

                @Override
                public void onPrintError(PrintStatus.PrintErrorCode errorCode, String message) {
                    showToast(message);
                }

                @Override
                public void onPrintWarning(PrintStatus.PrintErrorCode errorCode, String message) {
                    // do nothing
                }
            });
            printJob.initialize(getActivity());

            // Only the first connect waits 1000 ms after initialize.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    printJob.connect();
                }
            }, 1000);
        } else {
            printJob.connect();
        }
    }

    public void showToast(String msg) {
        // Skipped once the fragment is detached. Posting to the UI thread lets callers on any
        // thread use it.
        if (!isDetached()) {
            getActivity().runOnUiThread(new Runnable() {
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
        return null;
    }

    private static void onNoOpClick(View v) {
        // do nothing
    }

}

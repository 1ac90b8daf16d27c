/*
 * Shows the "other settings" page and keeps its controls in step with BuffetPrefs. initView copies
 * each stored value into its switch or field and hides rows according to version checks, server
 * support flags, whether the device is a special print device, and the Android API level. It also
 * registers this fragment as the click listener. onClick then writes the new checked state of the
 * clicked control back to BuffetPrefs, and some cases refresh dependent rows. Text fields save on
 * every keystroke. Turning on the X5 web kernel can open a confirm dialog and start
 * X5DownLoadIntentService, whose progress text arrives over EventBus.
 */
package cn.com.pelribex.buffet.page.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.binding.SettingsBaseBinding;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.utils.CacheUtil;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.model.utils.EventBus;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;

import com.tencent.smtt.sdk.QbSdk;

public class SettingOtherFragment extends AbsSettingChildFragment implements View.OnClickListener {

    /**
     * Null until startX5Download runs; it is kept only so the download service can be stopped when
     * X5 is switched off.
     */
    Intent downloadIntent;

    @Override
    protected BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) returns the same SettingOtherViewModel for this fragment
        // each time, so the cast in onClick reaches the instance created here.
        return getViewModel();
    }

    @Override
    protected void initView(View rootView) {
        ((SettingsBaseBinding) binding).layoutContent.setOnClickListener(SettingOtherFragment::onNoOpClick);
        ((SettingsBaseBinding) binding).switchEnableAdv.setChecked(BuffetPrefs.isEnableBuffetHead());
        ((SettingsBaseBinding) binding).switchEnableSaleType.setChecked(BuffetPrefs.isEnableSaleType());
        // Reads the switch state set just above, so it must come after that setChecked call.
        updateSaleTypeVisibility();
        // Version gate: below it the plaza row is hidden and its switch is left unchecked.
        if (VersionCheck.isBeyond7_5_31_175()) {
            ((SettingsBaseBinding) binding).switchEnablePlaza.setChecked(BuffetPrefs.isEnablePlaza());
        } else {
            ((SettingsBaseBinding) binding).layoutPlaza.setVisibility(View.GONE);
        }
        // Version gate for the scan-code row.
        if (VersionCheck.isBeyond7_5_36_180Too()) {
            ((SettingsBaseBinding) binding).layoutScanCode.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).switchScanCode.setChecked(BuffetPrefs.isEnableScanCode());
        } else {
            ((SettingsBaseBinding) binding).layoutScanCode.setVisibility(View.GONE);
        }

        // Version gate for the portrait row.
        if (VersionCheck.isBeyond7_5_36_180()) {
            ((SettingsBaseBinding) binding).layoutPortrait.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).switchEnablePortrait.setChecked(BuffetPrefs.isEnablePortrait());
        } else {
            ((SettingsBaseBinding) binding).layoutPortrait.setVisibility(View.GONE);
        }

        // A support value of 1 shows the row and attaches the click listener; any other value
        // hides it. The charge switch therefore only reaches onClick when it is supported.
        if (BuffetPrefs.getSupportCharge() == 1) {
            ((SettingsBaseBinding) binding).layoutCharge.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).switchCharge.setChecked(BuffetPrefs.isEnableCharge());
            ((SettingsBaseBinding) binding).switchCharge.setOnClickListener(this);
        } else {
            ((SettingsBaseBinding) binding).layoutCharge.setVisibility(View.GONE);
        }

        // Same rule as charge: the KVS listener is attached only when the support value is 1.
        if (BuffetPrefs.getSupportKvsInfo() == 1) {
            ((SettingsBaseBinding) binding).layoutKvs.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).switchKvs.setChecked(BuffetPrefs.isEnableKvs());
            ((SettingsBaseBinding) binding).switchKvs.setOnClickListener(this);
        } else {
            ((SettingsBaseBinding) binding).layoutKvs.setVisibility(View.GONE);
        }

        ((SettingsBaseBinding) binding).layoutNormal.setVisibility(BuffetPrefs.isSupportHaidilao() ? View.GONE : View.VISIBLE);
        ((SettingsBaseBinding) binding).layoutHaidilao.setVisibility(BuffetPrefs.isSupportHaidilao() ? View.VISIBLE : View.GONE);
        ((SettingsBaseBinding) binding).switchHaidilaoMijiang.setChecked(BuffetPrefs.isHaidilaoReturnOrder());

        // The queue, bihe and after-pay rows exist only on special print devices; elsewhere all
        // three are hidden.
        if (PrinterHelper.isSpecialDevice()) {
            ((SettingsBaseBinding) binding).layoutQueue.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).switchQueue.setChecked(BuffetPrefs.isShowQueue());
            ((SettingsBaseBinding) binding).switchQueue.setOnClickListener(this);
            ((SettingsBaseBinding) binding).groupPrint.setOnClickListener(this);
            // Bihe needs both a special device and a support value of 1.
            if (BuffetPrefs.getSupportBihe() == 1) {
                ((SettingsBaseBinding) binding).layoutBihe.setVisibility(View.VISIBLE);
            } else {
                ((SettingsBaseBinding) binding).layoutBihe.setVisibility(View.GONE);
            }

            // When rapid settle is off, this also resets the after-pay pref to false.
            updateRapidSettleOptions();
        } else {
            ((SettingsBaseBinding) binding).layoutQueue.setVisibility(View.GONE);
            ((SettingsBaseBinding) binding).layoutBihe.setVisibility(View.GONE);
            ((SettingsBaseBinding) binding).layoutBuffetAfterPay.setVisibility(View.GONE);
        }

        ((SettingsBaseBinding) binding).switchRollback.setChecked(BuffetPrefs.isDisableRefund());
        ((SettingsBaseBinding) binding).switchSkipConfirm.setChecked(BuffetPrefs.isSkipConfirm());
        ((SettingsBaseBinding) binding).switchRapidSettle.setChecked(BuffetPrefs.isRapidSettle());
        ((SettingsBaseBinding) binding).switchBuffetAfterPay.setChecked(BuffetPrefs.isBuffetAfterPay());
        ((SettingsBaseBinding) binding).switchOrderOperate.setChecked(BuffetPrefs.isOrderPageShowOperate());
        ((SettingsBaseBinding) binding).switchEnableCode.setChecked(BuffetPrefs.isEnableDiscernCode());
        ((SettingsBaseBinding) binding).switchEnableTxX5.setChecked(BuffetPrefs.isEnableTxX5());

        // The X5 row is shown only below API 26 (Android O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ((SettingsBaseBinding) binding).layoutX5.setVisibility(View.VISIBLE);
            // A TBS version above 0 means a kernel is present, so its version is shown; otherwise
            // a hint about downloading it is shown.
            if (QbSdk.getTbsVersion(getContext()) > 0) {
                ((SettingsBaseBinding) binding).tvX5Version.setText("内核版本号：" + QbSdk.getTbsVersion(getContext()));
            } else {
                ((SettingsBaseBinding) binding).tvX5Version.setText("开启后下载安装腾讯X5内核");
            }
        } else {
            ((SettingsBaseBinding) binding).layoutX5.setVisibility(View.GONE);
        }

        ((SettingsBaseBinding) binding).etPaySuccessInfo.setText(BuffetPrefs.getPaySuccessInfo());
        ((SettingsBaseBinding) binding).etPaySuccessInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke is saved at once, so there is no separate save step for this
                // text.
                BuffetPrefs.setPaySuccessInfo(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The limit field is editable only while the switch is on. Its setText below runs after
        // the watcher is attached, so the formatted stored value is parsed and written back once
        // during init.
        boolean isEnableDisplayLimit = BuffetPrefs.isEnableDisplayLimitNum();
        ((SettingsBaseBinding) binding).switchLimit.setChecked(isEnableDisplayLimit);
        ((SettingsBaseBinding) binding).etLimitNum.setEnabled(isEnableDisplayLimit);
        ((SettingsBaseBinding) binding).etLimitNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "12.5" stores 12.5f, while "" or "." throws NumberFormatException
                // and leaves the stored limit unchanged.
                try {
                    BuffetPrefs.setDisplayLimitNum(Float.parseFloat(s.toString()));
                } catch (Exception e) {
                    // do nothing
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((SettingsBaseBinding) binding).etLimitNum.setText(MoneyUtils.formatNumber(BuffetPrefs.getDisplayLimitNum()));

        ((SettingsBaseBinding) binding).switchShowClear.setChecked(BuffetPrefs.isShowClearItem());
        ((SettingsBaseBinding) binding).switchShowClearMethod.setChecked(BuffetPrefs.isShowClearMethod());
        ((SettingsBaseBinding) binding).btnBack.setOnClickListener(this);
        ((SettingsBaseBinding) binding).groupClass.setOnClickListener(this);
        ((SettingsBaseBinding) binding).groupPay.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchEnableAdv.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchEnableSaleType.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchEnablePlaza.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchScanCode.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchRollback.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchEnablePortrait.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchSkipConfirm.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchRapidSettle.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchBuffetAfterPay.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchHaidilaoMijiang.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchOrderOperate.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchEnableCode.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchLimit.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchShowClear.setOnClickListener(this);
        ((SettingsBaseBinding) binding).rbTakeout.setOnClickListener(this);
        ((SettingsBaseBinding) binding).rbOrderin.setOnClickListener(this);
        ((SettingsBaseBinding) binding).groupPrint.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchEnableTxX5.setOnClickListener(this);
        ((SettingsBaseBinding) binding).switchShowClearMethod.setOnClickListener(this);

        // Same version gate that SettingOtherViewModel.refreshPrintImages checks before fetching.
        if (VersionCheck.isBeyond7_7_68_212()) {
            ((SettingsBaseBinding) binding).printImage.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).printImage.setOnClickListener(this);
        } else {
            ((SettingsBaseBinding) binding).printImage.setVisibility(View.GONE);
        }

        refreshCacheSize();

        // ClickUtil throttles repeated taps and calls onClearCacheConfirmed directly, with no
        // dialog before the cache is cleared.
        ClickUtil.onThrottleClick(((SettingsBaseBinding) binding).layoutClearCache, SettingOtherFragment.this::onClearCacheConfirmed);
    }

    /**
     * Clears the cache, then recomputes the size label so it shows the new size.
     */
    private void onClearCacheConfirmed(Object unit) throws Exception {
        CacheUtil.clearAllCache(getContext());
        showToast("清除成功");
        refreshCacheSize();
    }

    /**
     * Shows the after-pay row only while rapid settle is on. Turning it off forces after-pay to
     * false in prefs, so a hidden option cannot stay enabled.
     */
    private void updateRapidSettleOptions() {
        if (BuffetPrefs.isRapidSettle()) {
            ((SettingsBaseBinding) binding).layoutBuffetAfterPay.setVisibility(View.VISIBLE);
            ((SettingsBaseBinding) binding).switchBuffetAfterPay.setChecked(BuffetPrefs.isBuffetAfterPay());
        } else {
            ((SettingsBaseBinding) binding).layoutBuffetAfterPay.setVisibility(View.GONE);
            BuffetPrefs.setBuffetAfterPay(false);
        }
    }

    /**
     * Setting any listener makes the content layout clickable, so taps on it are consumed there.
     */
    private static void onNoOpClick(View v) {
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        // If the size cannot be computed, the error is printed and the label keeps its previous
        // text.
        try {
            ((SettingsBaseBinding) binding).tvCacheSize.setText("(" + CacheUtil.getCacheSize(getContext()) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSaleTypeVisibility() {
        // While the sale-type switch is on, the default order-type choice is hidden; when it is
        // off, the radios are shown and synced from prefs.
        if (((SettingsBaseBinding) binding).switchEnableSaleType.isChecked()) {
            ((SettingsBaseBinding) binding).layoutSaleType.setVisibility(View.GONE);
        } else {
            ((SettingsBaseBinding) binding).layoutSaleType.setVisibility(View.VISIBLE);
            updateOrderTypeRadios();
        }
    }

    private void updateOrderTypeRadios() {
        // A stored type of 1 selects the takeout radio; any other value selects the dine-in
        // (orderin) radio. Both radios are set by hand so exactly one is checked.
        if (BuffetPrefs.getDefSaleType() == 1) {
            ((SettingsBaseBinding) binding).rbTakeout.setChecked(true);
            ((SettingsBaseBinding) binding).rbOrderin.setChecked(false);
        } else {
            ((SettingsBaseBinding) binding).rbTakeout.setChecked(false);
            ((SettingsBaseBinding) binding).rbOrderin.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked switch has already toggled itself, so each case saves its current isChecked
        // value.
        switch (v.getId()) {
            case R.id.switch_enable_sale_type:
                BuffetPrefs.setEnableSaleType(((SettingsBaseBinding) binding).switchEnableSaleType.isChecked());
                updateSaleTypeVisibility();
                break;
            case R.id.switch_enable_adv:
                BuffetPrefs.setEnableBuffetHead(((SettingsBaseBinding) binding).switchEnableAdv.isChecked());
                break;
            case R.id.switch_enable_plaza:
                BuffetPrefs.setEnablePlaza(((SettingsBaseBinding) binding).switchEnablePlaza.isChecked());
                break;
            case R.id.switch_enable_portrait:
                BuffetPrefs.setEnablePortrait(((SettingsBaseBinding) binding).switchEnablePortrait.isChecked());
                break;
            case R.id.switch_enable_code:
                BuffetPrefs.setEnableDiscernCode(((SettingsBaseBinding) binding).switchEnableCode.isChecked());
                break;
            case R.id.switch_order_operate:
                BuffetPrefs.setOrderPageShowOperate(((SettingsBaseBinding) binding).switchOrderOperate.isChecked());
                break;
            case R.id.switch_scan_code:
                BuffetPrefs.setEnableScanCode(((SettingsBaseBinding) binding).switchScanCode.isChecked());
                break;
            case R.id.switch_charge:
                BuffetPrefs.setEnableCharge(((SettingsBaseBinding) binding).switchCharge.isChecked());
                break;
            case R.id.switch_skip_confirm:
                BuffetPrefs.setSkipConfirm(((SettingsBaseBinding) binding).switchSkipConfirm.isChecked());
                break;
            case R.id.switch_rapid_settle:
                BuffetPrefs.setRapidSettle(((SettingsBaseBinding) binding).switchRapidSettle.isChecked());
                // Refreshes the after-pay row, which may also reset the after-pay pref.
                updateRapidSettleOptions();
                break;
            case R.id.switch_buffet_after_pay:
                BuffetPrefs.setBuffetAfterPay(((SettingsBaseBinding) binding).switchBuffetAfterPay.isChecked());
                break;
            case R.id.switch_haidilao_mijiang:
                BuffetPrefs.setHaidilaoReturnOrder(((SettingsBaseBinding) binding).switchHaidilaoMijiang.isChecked());
                break;
            case R.id.rb_orderin:
                // Dine-in (orderin) is stored as 0 and takeout as 1, matching the check in
                // updateOrderTypeRadios.
                BuffetPrefs.setDefSaleType(0);
                updateOrderTypeRadios();
                break;
            case R.id.rb_takeout:
                BuffetPrefs.setDefSaleType(1);
                updateOrderTypeRadios();
                break;
            case R.id.switch_rollback:
                BuffetPrefs.setDisableRefund(((SettingsBaseBinding) binding).switchRollback.isChecked());
                break;
            case R.id.print_image:
                ((SettingOtherViewModel) viewModel).refreshPrintImages();
                break;
            case R.id.group_pay:
                // The group rows hand their actions to the home view model instead of changing
                // prefs here.
                getHomeViewModel().fetchBuffetUpdate();
                break;
            case R.id.group_print:
                getHomeViewModel().triggerTestConnect();
                break;
            case R.id.group_class:
                getHomeViewModel().triggerSystemSetting();
                break;
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;
            case R.id.switch_queue:
                BuffetPrefs.setShowQueue(((SettingsBaseBinding) binding).switchQueue.isChecked());
                break;
            case R.id.switch_kvs:
                BuffetPrefs.setEnableKvs(((SettingsBaseBinding) binding).switchKvs.isChecked());
                break;
            case R.id.switch_show_clear:
                BuffetPrefs.setShowClearItem(((SettingsBaseBinding) binding).switchShowClear.isChecked());
                break;
            case R.id.switch_show_clear_mothod:
                BuffetPrefs.setShowClearMethod(((SettingsBaseBinding) binding).switchShowClearMethod.isChecked());
                break;
            case R.id.switch_enable_tx_x5:
                // The branch depends on the stored pref, not the switch. If X5 is enabled, it is
                // disabled and any running download is stopped. If the kernel was initialised
                // before, X5 is enabled again. Otherwise a TBS version of 0 asks for confirmation
                // before downloading, and any other version starts the download straight away.
                if (BuffetPrefs.isEnableTxX5()) {
                    BuffetPrefs.setEnableTxX5(false);
                    if (downloadIntent != null) {
                        getContext().stopService(downloadIntent);
                    }
                } else {
                    if (BuffetPrefs.isInitX5()) {
                        BuffetPrefs.setEnableTxX5(true);
                    } else {
                        if (QbSdk.getTbsVersion(getContext()) == 0) {
                            showX5DownloadDialog();
                        } else {
                            startX5Download();
                        }
                    }
                }
                break;

            case R.id.switch_limit:
                // The limit field's enabled state follows the switch, as in initView.
                BuffetPrefs.setEnableDisplayLimitNum(((SettingsBaseBinding) binding).switchLimit.isChecked());
                ((SettingsBaseBinding) binding).etLimitNum.setEnabled(((SettingsBaseBinding) binding).switchLimit.isChecked());
                break;
        }
    }

    /**
     * 显示X5内核下载弹窗
     */
    private void showX5DownloadDialog() {
        // Confirm starts the download and cancel unchecks the switch. The EventBus observer is
        // tied to this fragment's lifecycle and shows each message from the download service in
        // the version label.
        new ConfirmDialog().showDialog("腾讯X5内核需要联网下载，下载时间需要2-5分钟，这期间请保持网络畅通，X5内核下载完成后请重启APP",
                this::onX5DialogConfirm, this::onX5DialogCancel, getFragmentManager());

        EventBus.get()
                .with("X5DownLoadIntentService", String.class)
                .observe(SettingOtherFragment.this, SettingOtherFragment.this::setVersionText);
    }

    private void onX5DialogConfirm(View view) {
        startX5Download();
    }

    /**
     * The pref was never set to true on this path, so unchecking the switch is enough to restore
     * the off state.
     */
    private void onX5DialogCancel(View view) {
        ((SettingsBaseBinding) binding).switchEnableTxX5.setChecked(false);
    }

    private void setVersionText(String s) {
        ((SettingsBaseBinding) binding).tvX5Version.setText(s);
    }

    /**
     * 开启X5内核下载服务
     */
    public void startX5Download() {
        // Saves the switch's current state, which is checked when reached from onClick, and keeps
        // the intent so stopService can end the download later.
        BuffetPrefs.setEnableTxX5(((SettingsBaseBinding) binding).switchEnableTxX5.isChecked());
        downloadIntent = new Intent(getContext(), X5DownLoadIntentService.class);
        getContext().startService(downloadIntent);
    }

    protected SettingOtherViewModel getViewModel() {
        return ViewModelProviders.of(this).get(SettingOtherViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_other;
    }
}

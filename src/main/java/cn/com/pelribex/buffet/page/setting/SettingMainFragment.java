/*
 * Basic settings page for the connection, the device model and CRM details, and the way into the
 * waiting page. In demo mode it locks the IP and port fields and skips the view model observers;
 * otherwise four observers refresh fields from prefs, start authorization, or switch between the
 * CRM 6 and CRM 7 display. On standard printers a spinner maps saved model strings to positions
 * and saves new choices. Each shop id from the view model starts the push service, or reconnects
 * it if it is running. onClick checks input before navigating, checking updates, opening system
 * settings, testing a connection or uploading logs.
 */
package cn.com.pelribex.buffet.page.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.ConnectSettingBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.demo.DemoFlags;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.model.bean.pref.Crm6Bean;
import cn.com.pelribex.buffet.model.bean.pref.Crm7Bean;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.utils.ServiceUtil;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.service.BuffetSocketService;

/**
 * 首页设置：基础设置
 *
 */
public class SettingMainFragment extends AbsSettingChildFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_main;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    protected SettingMainViewModel obtainViewModel() {
        // ViewModelProviders scopes the instance to this fragment, so repeated calls return the
        // same view model and it survives configuration changes.
        return ViewModelProviders.of(this).get(SettingMainViewModel.class);
    }

    @Override
    protected void initView(View view) {
        // Demo mode hides the test button, makes IP and port read-only, and neither observes the
        // view model nor loads saved settings.
        if (DemoFlags.isEnabled()) {
            ((ConnectSettingBaseBinding) binding).testConnectButton.setVisibility(View.INVISIBLE);
            ((ConnectSettingBaseBinding) binding).connectIpEdit.setFocusable(false);
            ((ConnectSettingBaseBinding) binding).connectPortEdit.setFocusable(false);
        } else {
            ((SettingMainViewModel) viewModel).crmReady.observe(this, this::onInfoChanged);
            ((SettingMainViewModel) viewModel).deviceReady.observe(this, this::onAuthorizeRequested);
            ((SettingMainViewModel) viewModel).systemType6.observe(this, this::onCrm6Changed);
            ((SettingMainViewModel) viewModel).shopIdCrm7.observe(this, this::onCrm7Changed);
            // Fills the fields from prefs right away; crmReady runs this again when the info
            // changes later.
            bindSettings();
        }

        ((ConnectSettingBaseBinding) binding).notesText.setText(String.format(getString(R.string.notes), String.valueOf(PrinterHelper.getColumnCount())));
        ((ConnectSettingBaseBinding) binding).testConnectButton.setOnClickListener(this);
        ((ConnectSettingBaseBinding) binding).uploadLogButton.setOnClickListener(this);
        ((ConnectSettingBaseBinding) binding).toProgramButton.setOnClickListener(this);
        ((ConnectSettingBaseBinding) binding).otherLayout.setOnClickListener(this);
        ((ConnectSettingBaseBinding) binding).checkUpdateLayout.setOnClickListener(this);
        ((ConnectSettingBaseBinding) binding).systemSettingLayout.setOnClickListener(this);
        // Only standard printer mode shows the device spinner with its options and the port row;
        // otherwise the port row is hidden.
        if (PrinterHelper.isStandard()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_device_item, getResources().getStringArray(R.array.devices));
            ((ConnectSettingBaseBinding) binding).deviceSpinner.setAdapter(adapter);
            String model = PrinterHelper.loadPrinterType();
            // With no saved model the spinner selects position 0, which the program button
            // rejects.
            if (TextUtils.isEmpty(model)) {
                ((ConnectSettingBaseBinding) binding).deviceSpinner.setSelection(0);
            } else {
                // 已保存的设备型号对应的下拉框位置
                switch (model) {
                    case "tzh":
                        ((ConnectSettingBaseBinding) binding).deviceSpinner.setSelection(1);
                        break;
                    case "founPad":
                        ((ConnectSettingBaseBinding) binding).deviceSpinner.setSelection(2);
                        break;
                    // Unknown saved strings also fall back to position 0.
                    default:
                        ((ConnectSettingBaseBinding) binding).deviceSpinner.setSelection(0);
                        break;
                }
            }
            ((ConnectSettingBaseBinding) binding).connectPortLayout.setVisibility(View.VISIBLE);
        } else {
            ((ConnectSettingBaseBinding) binding).connectPortLayout.setVisibility(View.GONE);
        }
        ((ConnectSettingBaseBinding) binding).deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions mirror the mapping above: 1 saves tzh and checks for the USB device, 2
                // saves founPad, and anything else saves an empty string.
                switch (i) {
                    case 1:
                        PrinterHelper.saveModel("tzh");
                        ((SettingMainViewModel) viewModel).checkUsbDevice(getContext());
                        break;
                    case 2:
                        PrinterHelper.saveModel("founPad");
                        break;
                    default:
                        PrinterHelper.saveModel("");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ((SettingMainViewModel) viewModel).shopId.observe(this, this::connectSocket);
        // On tzh devices the USB check also runs when the page opens, not only when the spinner
        // picks tzh.
        if (PrinterHelper.isTzh()) {
            ((SettingMainViewModel) viewModel).checkUsbDevice(getContext());
        }
    }

    /**
     * These observers ignore their Boolean payload; the CRM ones below pass their text through.
     */
    private void onInfoChanged(Boolean b) {
        bindSettings();
    }

    private void onAuthorizeRequested(Boolean b) {
        authorizeAndRefresh();
    }

    private void onCrm6Changed(String s) {
        showCrm6Info(s);
    }

    private void onCrm7Changed(String s) {
        showCrm7Info(s);
    }

    /**
     * 连接长连接
     *
     * @param shopId 店铺id
     */
    private void connectSocket(Long shopId) {
        // A stopped service is just started, and onStartCommand reads the shop id from prefs
        // itself; a running one is bound and given this id through reconnect, which restarts the
        // socket only if the id differs.
        if (!ServiceUtil.isServiceRunning(getActivity(), BuffetSocketService.class.getName())) {
            getActivity().startService(new Intent(getActivity(), BuffetSocketService.class));
        } else {
            ((MvvmActivity) getActivity()).bindPushService(service -> reconnectSocket(shopId, service));
        }
    }

    private static void reconnectSocket(Long shopId, BuffetSocketService service) {
        service.reconnect(shopId);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including ids that fall through to default.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_to_program:
                // Checks run in order and the first failure shows its toast and stops: a device
                // must be chosen (standard printers only), then a base URL and a POS id must be
                // set, and demo mode skips the last two.
                if (PrinterHelper.isStandard() && ((ConnectSettingBaseBinding) binding).deviceSpinner.getSelectedItemPosition() == 0) {
                    showToast(getString(R.string.please_select_device));
                    return;
                }
                if (!DemoFlags.isEnabled() && TextUtils.isEmpty(BuffetPrefs.getBaseUrl())) {
                    showToast(getString(R.string.connect_empty));
                    return;
                }
                if (!DemoFlags.isEnabled() && TextUtils.isEmpty(BuffetPrefs.getPosId())) {
                    showToast(getString(R.string.pos_id_empty));
                    return;
                }
                if (!DemoFlags.isEnabled()) {
                    try {
                        // Passes the full base URL to the shared client before leaving; an
                        // EmptyUrlException is only printed and navigation goes on.
                        BuffetClient.getInstance().onBaseUrlChanged(BuffetPrefs.getFullBaseUrl());
                    } catch (EmptyUrlException e) {
                        e.printStackTrace();
                    }
                }
                PageNavigator.startWaitPage(getActivity(), ((ConnectSettingBaseBinding) binding).toProgramButton);
                // Finishing the activity removes the settings screen once the wait page has
                // started.
                getActivity().finish();
                break;
            case R.id.fl_check_update:
                // The second argument is true when either version check passes.
                getHomeViewModel().checkUpdate(true, VersionCheck.isBeyond7_5_44_188() || VersionCheck.isDeviceMatch187());
                break;
            case R.id.fl_other:
                getHomeViewModel().fetchWxUpdateInfo();
                break;
            case R.id.fl_system_setting:
                openSystemSettings();
                break;
            case R.id.tv_test_connect:
                // IP and port must both be non-empty and the port must parse as an integer no
                // greater than 65535, e.g. 8080 passes while 70000 or abc shows port_illegal.
                if (TextUtils.isEmpty(((ConnectSettingBaseBinding) binding).connectIpEdit.getText()) || TextUtils.isEmpty(((ConnectSettingBaseBinding) binding).connectPortEdit.getText())) {
                    showToast(getString(R.string.ip_empty));
                    return;
                }
                try {
                    if (Integer.parseInt(((ConnectSettingBaseBinding) binding).connectPortEdit.getText().toString()) > 65535) {
                        showToast(getString(R.string.port_illegal));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.port_illegal));
                    return;
                }
                ((SettingMainViewModel) viewModel).connectServer(((ConnectSettingBaseBinding) binding).connectIpEdit.getText().toString(), ((ConnectSettingBaseBinding) binding).connectPortEdit.getText().toString());
                break;
            // Passes the current text of the feedback field to the view model's uploadLog.
            case R.id.tv_upload_log:
                ((SettingMainViewModel) viewModel).uploadLog(((ConnectSettingBaseBinding) binding).feedInfoEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    private void bindSettings() {
        ((ConnectSettingBaseBinding) binding).connectIpEdit.setText(BuffetPrefs.getIp());
        ((ConnectSettingBaseBinding) binding).connectPortEdit.setText(BuffetPrefs.getPort());
        ((ConnectSettingBaseBinding) binding).connectNameText.setText(BuffetPrefs.getPosName());
        // CRM type 1 fills the 6.x text and shows the name row, type 2 fills the 7.x text and
        // shows the IP row, and any other type changes neither; a missing bean returns early and
        // leaves the rows as they are.
        int type = BuffetPrefs.getCrmType();
        if (type == 1) {
            Crm6Bean bean = BuffetPrefs.getCrm6();
            if (bean == null) {
                return;
            }
            //设置6.x商家信息
            ((ConnectSettingBaseBinding) binding).crm6Text.setText(bean.getSystype6());
            ((ConnectSettingBaseBinding) binding).connectNameLayout.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            Crm7Bean bean = BuffetPrefs.getCrm7();
            if (bean == null) {
                return;
            }
            //设置7.x商家信息
            ((ConnectSettingBaseBinding) binding).crm7Text.setText(bean.getShopId7());
            ((ConnectSettingBaseBinding) binding).connectIpLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when deviceReady fires: refreshes the fields from prefs, then starts AuthorizeService.
     */
    private void authorizeAndRefresh() {
        bindSettings();
        getActivity().startService(new Intent(getActivity(), AuthorizeService.class));
    }

    private void openSystemSettings() {
        Intent intent = new Intent();
        // Targets the platform Settings activity by package and class name with a VIEW action;
        // startActivity throws ActivityNotFoundException on a device without that component.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        intent.setAction("android.intent.action.VIEW");
        startActivity(intent);
    }

    /**
     * The CRM 6 and CRM 7 displays exclude each other: showing one hides the other's row, and
     * showCrm7Info does the same the other way round.
     */
    private void showCrm6Info(String s) {
        ((ConnectSettingBaseBinding) binding).connectIpLayout.setVisibility(View.GONE);
        ((ConnectSettingBaseBinding) binding).crm6Text.setText(s);
        ((ConnectSettingBaseBinding) binding).connectNameLayout.setVisibility(View.VISIBLE);
    }

    private void showCrm7Info(String s) {
        ((ConnectSettingBaseBinding) binding).connectNameLayout.setVisibility(View.GONE);
        ((ConnectSettingBaseBinding) binding).crm7Text.setText(s);
        ((ConnectSettingBaseBinding) binding).connectIpLayout.setVisibility(View.VISIBLE);
    }
}

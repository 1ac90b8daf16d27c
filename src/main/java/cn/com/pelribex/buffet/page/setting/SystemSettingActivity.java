/*
 * Hosts the system settings pages: it shows the app's version name and device id, adds
 * SettingMainFragment into group_page on a fresh start, and opens a sub-page each time one of four
 * triggers on SettingHomeViewModel emits. The view model comes from ViewModelProviders for this
 * activity, so it survives recreation and can be shared with anything asking the same provider.
 * Each sub-page is added over the current one and pushed to the back stack, so Back removes it.
 */
package cn.com.pelribex.buffet.page.setting;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.ActivitySystemSettingBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.upgrade.UpgradeActivity;

public class SystemSettingActivity extends UpgradeActivity {

    @Override
    protected BaseViewModel createViewModel() {
        // The view model is the activity-scoped SettingHomeViewModel returned by clearLocalData.
        return clearLocalData();
    }

    //进入系统设置页面
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, SystemSettingActivity.class);
    }

    /**
     * Only fetches the SettingHomeViewModel scoped to this activity: it is created on the first
     * call and the same instance is returned afterwards, also after a configuration change.
     */
    protected SettingHomeViewModel clearLocalData() {
        return ViewModelProviders.of(this).get(SettingHomeViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useSystemLanguage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((ActivitySystemSettingBinding)binding).tvVersion.setText(getVersionName());
        ((ActivitySystemSettingBinding)binding).tvDeviceId.setText(BuffetPrefs.getDeviceId());

        // 显示系统设置首页
        SettingMainFragment fragment = new SettingMainFragment();
        // After recreation the fragment manager restores the pages itself, so the main page is
        // added only when there is no saved state; otherwise it would be stacked twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.group_page, fragment, "SettingMainFragment").commit();
        }

        // Each trigger opens the page of the handler it is paired with: checkUpdateTrigger the
        // other-settings page, otherTrigger the pay page, systemSettingTrigger the class page and
        // testConnectTrigger the print page.
        observeNew(((SettingHomeViewModel) viewModel).checkUpdateTrigger, this::showOtherFragment);
        observeNew(((SettingHomeViewModel) viewModel).otherTrigger, this::showPayFragment);
        observeNew(((SettingHomeViewModel) viewModel).systemSettingTrigger, this::showClassFragment);
        observeNew(((SettingHomeViewModel) viewModel).testConnectTrigger, this::showLoadingState);
    }

    // Observes only values set after registration, skipping a value already held.
    private <T> void observeNew(LiveData<T> data, Observer<T> observer) {
        // A one-element array lets the lambda change the flag. observe delivers a held value at
        // once, so e.g. after rotation a trigger still holding true would add its page a second
        // time; a null held value counts as none.
        final boolean[] skip = {data.getValue() != null};
        data.observe(this, v -> {
            if (skip[0]) {
                skip[0] = false;
                return;
            }
            observer.onChanged(v);
        });
    }

    // 其它配置
    private void showOtherFragment(Boolean b) {
        // The Boolean is ignored: every emission adds a new page instance, so two emissions stack
        // two pages.
        SettingOtherFragment fragment = new SettingOtherFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.group_page, fragment, "SettingOtherFragment")
                .addToBackStack(null) // 界面将会在单击 Back 时恢复
                .commit();
    }

    // 支付配置
    private void showPayFragment(Boolean b) {
        SettingPayFragment fragment = new SettingPayFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.group_page, fragment, "SettingPayFragment")
                .addToBackStack(null) // 界面将会在单击 Back 时恢复
                .commit();
    }

    // 分类配置
    private void showClassFragment(Boolean b) {
        SettingClassFragment fragment = new SettingClassFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.group_page, fragment, "SettingClassFragment")
                .addToBackStack(null) // 界面将会在单击 Back 时恢复
                .commit();
    }

    // 打印配置
    private void showLoadingState(Boolean b) {
        SettingPrintFragment fragment = new SettingPrintFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.group_page, fragment, "SettingPrintFragment")
                .addToBackStack(null) // 界面将会在单击 Back 时恢复
                .commit();
    }

    /**
     * Reads the versionName of this app's own package from PackageManager.
     */
    private String getVersionName(){
        PackageInfo packageInfo = null;
        PackageManager manager = getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }
}

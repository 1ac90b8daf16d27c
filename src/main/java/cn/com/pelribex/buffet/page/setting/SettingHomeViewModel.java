/*
 * View model for the settings home screen that adds four Boolean LiveData triggers on top of
 * UpgradeViewModel; each public method only sets its trigger to true so observers react to the
 * event. setValue must be called on the main thread.
 */
package cn.com.pelribex.buffet.page.setting;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.page.upgrade.UpgradeViewModel;

/**
 * 设置首页 viewModel
 *
 */

public class SettingHomeViewModel extends UpgradeViewModel {

    public MutableLiveData<Boolean> checkUpdateTrigger = new MutableLiveData<>();

    public MutableLiveData<Boolean> otherTrigger = new MutableLiveData<>();

    public MutableLiveData<Boolean> systemSettingTrigger = new MutableLiveData<>();

    public MutableLiveData<Boolean> testConnectTrigger = new MutableLiveData<>();

    public SettingHomeViewModel(Application application) {
        super(application);
    }

    /**
     * Sets checkUpdateTrigger, and fetchBuffetUpdate below sets otherTrigger.
     */
    public void fetchWxUpdateInfo() {
        checkUpdateTrigger.setValue(true);
    }

    public void fetchBuffetUpdate() {
        otherTrigger.setValue(true);
    }

    public void triggerSystemSetting() {
        systemSettingTrigger.setValue(true);
    }

    public void triggerTestConnect() {
        testConnectTrigger.setValue(true);
    }
}

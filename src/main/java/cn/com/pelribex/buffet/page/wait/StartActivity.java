/*
 * Splash screen that prepares the device and routes to the first working page. Before the layout
 * is inflated, onCreate records the device locale and may start a background download service.
 * initData then requests a batch of runtime permissions, and when the result arrives it calls
 * setupServices. That method starts housekeeping services and connects the StartViewModel's
 * loading, navigation and error LiveData to this activity, then calls initialize. The navigation
 * result arrives later as a class that routeTo maps to the authorize, settings or wait page. On
 * devices where isJksjDevice is true it also creates and connects a printer.
 */
package cn.com.pelribex.buffet.page.wait;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.StartBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrintCallback;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.utils.BuffetCache;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.auth.AuthorizeActivity;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.setting.SystemSettingActivity;
import cn.com.pelribex.buffet.page.setting.X5DownLoadIntentService;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.service.CrashService;
import cn.com.pelribex.buffet.ui.service.DeleteLogService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class StartActivity extends MvvmActivity {

    /**
     * Created only in initPrinter, so it stays null unless PrinterHelper.isJksjDevice() is true.
     */
    private PrintDriver printerHelper;
    /**
     * Shared by the error and warning callbacks and never reset here, so reset is attempted only
     * for the first failure of either kind.
     */
    private int printErrorCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return obtainStartViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The assignment runs before super.onCreate, so the value is already in place when the
        // base class starts its setup.
        LanguageUtils.systemLocale = getDeviceLocale();
        startDownloadIfNeeded();
        super.onCreate(savedInstanceState);
        LogUtil.logError("screen sw dp: " + getString(R.string.screen_sw_dp));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Special devices get a splash background without a logo; all other devices keep the
        // layout's default image.
        if (PrinterHelper.isSpecialDevice()) {
            ((StartBinding) binding).splashImage.setBackgroundResource(R.drawable.splash_no_logo);
        }
        // onNext hands the combined result to onGranted, which calls setupServices whatever the
        // boolean is. Startup therefore continues whether or not every permission was granted.
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean o) {
                onGranted(o);
            }

            public void onGranted(Boolean o) {
                setupServices();
            }

            @Override
            public void onError(Throwable e) {
                // On error only the trace is printed; setupServices is not reached, so no
                // navigation follows.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void setupServices() {
        BuffetCache.init(this);

        startService(new Intent().setClass(this, CrashService.class));
        startService(new Intent(this, DeleteLogService.class));

        final StartActivity activity = this;

        // 观察 loadingEvent
        ((StartViewModel) viewModel).loadingEvent.observe(this, (isLoading) -> activity.showLoadingState(isLoading));

        // 观察 navigateEvent
        ((StartViewModel) viewModel).navigateEvent.observe(this, (target) -> activity.navigateTo(target));

        // 观察 errorMessageEvent
        ((StartViewModel) viewModel).errorMessageEvent.observe(this, (msg) -> activity.showPayCode(msg));

        // The observers above are attached before initialize, so the values the view model sets
        // later reach this activity. The check-order flag is cleared on every launch.
        BuffetPrefs.setCheckOrderSuccess(false);

        ((StartViewModel) viewModel).initialize();

        // 初始化打印机
        if (PrinterHelper.isJksjDevice()) {
            // Printer setup runs only on devices where isJksjDevice is true, the same condition
            // the view model uses to delay its request by three seconds.
            initPrinter();
        }
    }


    /**
     * Boolean.TRUE.equals treats a null value as false, so the loading view is hidden unless true
     * is posted.
     */
    private void showLoadingState(Boolean isLoading) {
        ((StartBinding) binding).loadingView.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE);
    }

    private void navigateTo(Class target) {
        routeTo(target);
    }

    private void showPayCode(String errorMsg) {
        showPayMessage(errorMsg);
    }

    /**
     * The callback is attached before initialize, so events raised during setup are handled.
     * connect is deferred by one second through a Handler on the main thread.
     */
    private void initPrinter() {
        printerHelper = PrinterFactory.createPrinter();
        printerHelper.setCallback(new PrintCallback() {
            @Override
            public void onPrintSuccess() {
                printerHelper.reset();
            }

            @Override
            public void onPrintError(PrintStatus.PrintErrorCode errorCode, String msg) {
                AppLog.logWithTag("[Printer]", "start-onError " + msg);
                // Only the first failure retries. The first error finds the count at 0 and calls
                // reset, leaving the count at 1; later errors or warnings are only logged and
                // counted.
                if (printErrorCount < 1) {
                    AppLog.logWithTag("[Printer]", "onError retry");
                    try {
                        // In the error path any exception from reset is swallowed, so a failing
                        // retry never reaches the caller.
                        printerHelper.reset();
                    } catch (Exception e) {

                    }
                }
                printErrorCount++;
            }

            @Override
            public void onPrintWarning(PrintStatus.PrintErrorCode errorCode, String msg) {
                AppLog.logWithTag("[Printer]", "start-onError " + msg);
                if (printErrorCount < 1) {
                    AppLog.logWithTag("[Printer]", "onError retry");
                    printerHelper.reset();
                }
                printErrorCount++;
            }
        });
        printerHelper.initialize(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                printerHelper.connect();
            }
        }, 1000);
    }

    /**
     * The three known targets each start their page and finish this activity; any other class is
     * ignored and leaves the splash on screen.
     */
    private void routeTo(Class cls) {
        if (cls == AuthorizeActivity.class) {
            clearLocalData();
        } else if (cls == SystemSettingActivity.class) {
            goToSystemSetting();
        } else if (cls == WaitActivity.class) {
            goToWait();
        }
    }

    public void clearLocalData() {
        // Finishing right after starting the page keeps the splash off the back stack, as the
        // other two routes also do.
        PageNavigator.startAuthorizePage((Context) this);
        this.finish();
    }

    public void goToSystemSetting() {
        PageNavigator.startSystemSettingPage((Context) this);
        this.finish();
    }

    public void goToWait() {
        // AuthorizeService is started only on the route to the wait page.
        startService(new Intent(this, AuthorizeService.class));
        // The splash image is passed as the shared element for the transition into the wait page.
        PageNavigator.startWaitPage(this, ((StartBinding) binding).splashImage);
        this.finish();
    }

    public void showPayMessage(String msg) {
        final StartActivity activity = this;
        // The dialog's action opens system settings, so an error reported by the view model always
        // ends at the settings page once confirmed.
        new ConfirmDialog().show(msg, (view) -> activity.onOpenSettingsClick(view), this.getSupportFragmentManager());
    }

    private void onOpenSettingsClick(View view) {
        goToSystemSetting();
    }

    protected StartViewModel obtainStartViewModel() {
        return ViewModelProviders.of(this).get(StartViewModel.class);
    }

    private Locale getDeviceLocale() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // From API 24 the first LocaleList entry is the user's top preferred locale; older
        // versions fall back to Locale.getDefault.
        if (sdkVersion >= 24) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    private void startDownloadIfNeeded() {
        // The download service starts only when the feature is enabled and not yet initialized, so
        // later launches skip it once the flag is set.
        if (BuffetPrefs.isEnableTxX5() && !BuffetPrefs.isInitX5()) {
            startService(new Intent(getApplication(), X5DownLoadIntentService.class));
        }
    }
}

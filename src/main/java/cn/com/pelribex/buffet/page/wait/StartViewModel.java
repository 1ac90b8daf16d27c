/*
 * Runs the startup sequence behind the splash screen and reports the outcome through three
 * LiveData fields that the activity observes. initialize runs one-time setup on a new thread, then
 * checkDeviceConfig picks a route on the main thread. With no stored authorization code it goes to
 * authorization; with no stored base URL it goes to settings; otherwise it requests basic data,
 * and a success leads to the wait page or settings. Routes to settings or wait are held back until
 * minSplashMillis have passed since initialize. A failed request clears the stored base URL and
 * emits an error message. Each subscription is registered through addDisposable.
 */
package cn.com.pelribex.buffet.page.wait;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.DeviceStore;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.bean.request.DeviceRequest;
import cn.com.pelribex.buffet.model.bean.response.BasicDataResponse;
import cn.com.pelribex.buffet.model.bean.setting.Md5Params;
import cn.com.pelribex.buffet.model.observer.BaseObjectObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.crm6.Crm6Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7Client;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.sync.BasicDataLoader;
import cn.com.pelribex.buffet.model.utils.AuthUtil;
import cn.com.pelribex.buffet.model.utils.CacheUtil;
import cn.com.pelribex.buffet.model.utils.DeviceIdUtil;
import cn.com.pelribex.buffet.page.auth.AuthorizeActivity;
import cn.com.pelribex.buffet.page.service.BuffetSocketService;
import cn.com.pelribex.buffet.page.setting.SystemSettingActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class StartViewModel extends BaseViewModel {

    /**
     * Set once per initialize call; both delay helpers measure elapsed time from it.
     */
    private long startTime;
    /**
     * Minimum time the splash stays up before a route to settings or wait is emitted. The
     * authorization route is not delayed.
     */
    private long minSplashMillis = 2000;
    /**
     * All three fields are set with setValue, which requires the main thread; every path that sets
     * them runs there through observeOn, a main-thread Handler or the main-thread callbacks.
     */
    public MutableLiveData<Class> navigateEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
    public MutableLiveData<String> errorMessageEvent = new MutableLiveData<>();

    public StartViewModel(Application application) {
        super(application);
    }

    public void initialize() {
        startTime = System.currentTimeMillis();
        // subscribeOn moves runInitTasks (file and preference work) to a fresh thread, and
        // observeOn brings its single onNext back to the main thread, where checkDeviceConfig sets
        // LiveData.
        createInitObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new BaseObjectObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        checkDeviceConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An init failure is reported through the inherited toastMessage field,
                        // and no navigation event follows.
                        toastMessage.setValue(getString(R.string.init_error) + " " + e.getMessage());
                    }
                });
    }

    private void checkDeviceConfig() {
        if (TextUtils.isEmpty(BuffetPrefs.getAuthorizationCode())) {
            try {
                // Without an authorization code the client is pointed at a fixed default server
                // before routing to authorization. An EmptyUrlException is only printed.
                BuffetClient.setBaseUrl("http://203.0.113.206:8080/BuffetServer/");
            } catch (EmptyUrlException e) {
                e.printStackTrace();
            }
            navigateEvent.setValue(AuthorizeActivity.class);
        } else if (TextUtils.isEmpty(BuffetPrefs.getBaseUrl())) {
            delayToSettings();
        } else {
            try {
                String fullUrl = BuffetPrefs.getFullBaseUrl();
                BuffetClient.setBaseUrl(fullUrl);
                // CRM type 1 or 2 selects which CRM client gets the stored address; any other
                // value leaves both untouched. Any exception in this block is printed and startup
                // continues to the data request.
                if (BuffetPrefs.getCrmType() == 1) {
                    Crm6Client.getInstance().onBaseUrlChanged(BuffetPrefs.getCrm6().getAddress6());
                } else if (BuffetPrefs.getCrmType() == 2) {
                    Crm7Client.getInstance().onBaseUrlChanged(BuffetPrefs.getCrm7().getAddress7());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingEvent.setValue(true);
            if (PrinterHelper.isJksjDevice()) {
                // On these devices the request waits three seconds. Observable.timer emits on
                // RxJava's computation scheduler, so requestDeviceInfo runs there, and its own
                // observeOn returns the results to the main thread.
                addDisposable(Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe(aLong -> {
                            requestDeviceInfo();
                        }));
            } else {
                requestDeviceInfo();
            }
        }
    }

    private void delayToSettings() {
        // Worked example: if initialize ran at t=0 and this runs at 500 ms, navigation is posted
        // 1500 ms later; at 2300 ms it is set at once.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < minSplashMillis) {
            // The Handler binds to the calling thread's looper. Both callers run on the main
            // thread, so the delayed setValue is also on the main thread.
            new Handler().postDelayed(() -> navigateToSettings(), minSplashMillis - elapsed);
        } else {
            navigateEvent.setValue(SystemSettingActivity.class);
        }
    }

    private void navigateToSettings() {
        navigateEvent.setValue(SystemSettingActivity.class);
    }

    private Observable<Object> createInitObservable() {
        // runInitTasks emits one item and never calls onComplete. An exception it throws ends the
        // stream through onError, which leads to the toast path in initialize.
        return Observable.create(e -> runInitTasks(e));
    }

    private void runInitTasks(ObservableEmitter<Object> e) throws Exception {
        createDirectories();
        DeviceIdUtil.generateDeviceId();
        AuthUtil.ensureDefaults();
        //设置数据库版本号
        //若版本号更新了，删除数据库
        if (17 != BuffetPrefs.getDbVersion()) {
            // When the stored database version differs from the constant, the database file and
            // its journal are deleted. They live under the databases directory beside the app's
            // cache directory. The new version is then saved and the MD5 params' version is
            // blanked, so the deletion happens once per version change.
            final String appDataDir = BuffetApplication.getInstance().getCacheDir().getParent()
                    + "/databases/";
            deleteFile(appDataDir + "buffet.db");
            deleteFile(appDataDir + "buffet.db-journal");

            BuffetPrefs.setDbVersion(17);
            Md5Params md5Params = BuffetPrefs.getMd5Params();
            md5Params.setVersion("");
            BuffetPrefs.setMd5Params(md5Params);
        }
        //大前端未更新过的更新H5版本
        if (!"2021-07-06".equals(BuffetPrefs.getH5Version())) {
            // When the stored H5 version marker differs, every cache is cleared once and the
            // marker is saved, so later launches skip the clearing.
            CacheUtil.clearAllCache(BuffetApplication.getInstance());
            BuffetPrefs.setH5Version("2021-07-06");
        }

        AppLog.logWithTag("DeviceType", PrinterHelper.getPrinterModel());
        // This single emission is what triggers checkDeviceConfig on the main thread.
        e.onNext(new Object());
    }

    private void deleteFile(String fileName) {
        File deleteFile = new File(fileName);
        if (deleteFile.exists()) {
            // The result of delete is ignored, so a file that cannot be removed is left in place
            // without an error.
            deleteFile.delete();
        }
    }

    private void createDirectories() {
        String[] dirArry = {
                StoragePaths.rootDir,
                StoragePaths.imgDir,
                StoragePaths.codeDir,
                StoragePaths.exportDir,
                StoragePaths.bgDir,
                StoragePaths.itemsDir,
                StoragePaths.advDir,
                StoragePaths.waitDir};

        for (String aDirArry : dirArry) {
            File dir = new File(aDirArry);
            if (!dir.exists()) {
                // mkdir creates only the last path level and does not create missing parents. Its
                // result is ignored.
                dir.mkdir();
            }
        }
    }

    private void requestDeviceInfo() {
        DeviceRequest request = new DeviceRequest();
        request.setDevId(BuffetPrefs.getDeviceId());
        request.setDevType("buffet");
        BasicDataLoader loader = new BasicDataLoader();
        // On devices where isJksjDevice is true the variant without retries is used; other devices
        // use loadBasicData.
        Observable<BasicDataResponse> loadBasicData = PrinterHelper.isJksjDevice()
                ? loader.loadBasicDataNoRetry(request) : loader.loadBasicData(request);
        loadBasicData.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BasicDataResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BasicDataResponse response) {
                        onResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Clearing the base URL means the next launch takes the empty-URL branch
                        // in checkDeviceConfig and goes to settings. The fixed message is shown by
                        // the activity in a dialog that leads to settings.
                        BuffetPrefs.setBaseUrl("");
                        BuffetPrefs.setPosName("");
                        errorMessageEvent.setValue("获取商户信息失败，请重新设置或重新连接测试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResponse(BasicDataResponse response) {
                        // The pay URL from the response is applied before the socket service
                        // starts and before any navigation.
                        loader.updateBaseUrl(response.getPayUrl());
                        startSocketService(response);
                        // A standard device with no stored device type is sent to settings instead
                        // of the wait page.
                        if (PrinterHelper.isStandard() && TextUtils.isEmpty(DeviceStore.getDeviceType())) {
                            delayToSettings();
                        } else {
                            delayToWait();
                        }
                    }
                });
    }

    private void startSocketService(BasicDataResponse response) {
        // The service is started with the application context; the response parameter is not read.
        Intent intent = new Intent(getApplication(), BuffetSocketService.class);
        getApplication().startService(intent);
    }

    private void delayToWait() {
        // Same timing rule as delayToSettings: the wait route is emitted no earlier than
        // minSplashMillis after initialize.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < minSplashMillis) {
            new Handler().postDelayed(() -> navigateToWait(), minSplashMillis - elapsed);
        } else {
            navigateEvent.setValue(WaitActivity.class);
        }
    }

    private void navigateToWait() {
        navigateEvent.setValue(WaitActivity.class);
    }

}

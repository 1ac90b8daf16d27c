/*
 * Checks a remote service for a newer app version, downloads the APK on request, and reports every
 * step through LiveData fields that an activity observes. checkUpdate picks one of two backends
 * and maps either reply into an UpdateInfo. A version comparison then errors with
 * LatestVersionException when nothing is newer, or the check publishes a forced or optional prompt
 * message. The download URL from that check is kept in a field, so downloadApk depends on an
 * earlier successful check. Network and file work run on the IO scheduler, results are delivered
 * on the main thread, and subscriptions are registered with the base class so onHostPause can
 * clear them.
 */
package cn.com.pelribex.buffet.page.upgrade;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.request.DeviceRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.AppUpdateRequestBean;
import cn.com.pelribex.buffet.model.bean.response.AppUpdateResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.wux.AppUpdateResponseBean;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.wxcommon.AppDownloadClient;
import cn.com.pelribex.buffet.model.http.wxcommon.WXCommonExceptions;
import cn.com.pelribex.buffet.model.http.wxcommon.WXCommonFlatMap;
import cn.com.pelribex.buffet.model.http.wxcommon.WxCommonClient;
import cn.com.pelribex.buffet.model.utils.VersionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class UpgradeViewModel extends BaseViewModel {

    /**
     * Set only in handleUpdateInfo and read by downloadApk and saveApkFromBody; it stays null
     * until a check has emitted an update.
     */
    private String downloadUrl;

    /**
     * Set true on resume and whenever a check or download ends, and false on pause.
     */
    private boolean resumed = true;

    public MutableLiveData<String> confirmMessage = new MutableLiveData<>();
    public MutableLiveData<String> forceUpdateMessage = new MutableLiveData<>();
    public MutableLiveData<File> apkFile = new MutableLiveData<>();
    public MutableLiveData<Integer> downloadProgress = new MutableLiveData<>();
    public MutableLiveData<Boolean> downloading = new MutableLiveData<>();

    public UpgradeViewModel(Application application) {
        super(application);
    }

    public void onHostResume() {
        resumed = true;
    }

    /**
     * The registered subscriptions are cleared through the base class before the host is marked
     * paused.
     */
    public void onHostPause() {
        clearDisposables();
        resumed = false;
    }

    /**
     * showLoading toggles the shared loading indicator and also decides whether failures are
     * toasted. needToast chooses the backend: true queries the Buffet service and false the common
     * update service. Example: checkUpdate(false, false) queries the common service silently, and
     * an already-current version then produces no message at all.
     */
    public void checkUpdate(boolean showLoading, boolean needToast) {
        if (showLoading) {
            loading.setValue(true);
        }

        // The chain fetches from the chosen source, turns the reply into UpdateInfo and keeps it
        // only if it is newer. subscribeOn puts the requests on the IO pool, and observeOn
        // delivers callbacks on the main thread, where setValue is allowed.
        selectUpdateSource(needToast)
                .flatMap(this::checkIfNewer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object value) {
                        handleUpdateInfo((UpdateInfo) value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added straight to the base class's disposables collection, whereas
                        // downloadApk registers through addDisposable.
                        disposables.add(d);
                    }

                    public void handleUpdateInfo(UpdateInfo updateInfo) {
                        if (showLoading) {
                            loading.setValue(false);
                        }

                        // Stored for a later downloadApk call, which uses whatever URL the most
                        // recent successful check left here.
                        downloadUrl = updateInfo.downloadUrl;
                        // A forced update goes to forceUpdateMessage and an optional one to
                        // confirmMessage, each with the remote version inserted into the text.
                        if (updateInfo.forceUpdate) {
                            String message = "发现新版本" + updateInfo.version + "，请更新！";
                            forceUpdateMessage.setValue(message);
                        } else{
                            String message = "发现新版本" + updateInfo.version + "，是否更新？";
                            confirmMessage.setValue(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // LatestVersionException is an expected outcome, so its stack trace is not
                        // printed.
                        boolean isLatestVersion = e instanceof LatestVersionException;
                        if (!isLatestVersion) {
                            e.printStackTrace();
                        }
                        if (showLoading) {
                            loading.setValue(false);
                            // The up-to-date notice and the common service's CommonException show
                            // their own messages; any other failure shows the generic
                            // check_update_fail string.
                            if (isLatestVersion || e instanceof WXCommonExceptions.CommonException) {
                                toastMessage.setValue(e.getMessage());
                            } else {
                                toastMessage.setValue(getString(R.string.check_update_fail));
                            }
                        }
                        resumed = true;
                    }

                    @Override
                    public void onComplete() {
                        resumed = true;
                    }
                });
    }

    /**
     * A wrapper so flatMap can take a method reference. Because it returns a raw ObservableSource,
     * the chain is untyped, which is why the observer casts in onNext.
     */
    private ObservableSource checkIfNewer(UpdateInfo updateInfo) throws Exception {
        return checkIfNewerSource(updateInfo);
    }

    private Observable<UpdateInfo> selectUpdateSource(boolean needToast) {
        return needToast
                ? fetchBuffetUpdate()
                : fetchWxUpdateInfo();
    }

    private Observable<UpdateInfo> fetchWxUpdateInfo() {
        AppUpdateRequestBean request = new AppUpdateRequestBean();
        request.setAppName("buffet_2");

        return WxCommonClient.getInstance()
                .getService()
                .checkAppUpdate(request)
                .flatMap(UpgradeViewModel::unwrapWxResponse)
                .flatMap(this::toWxUpdateInfo);
    }

    /**
     * WXCommonFlatMap.result decides whether the envelope counts as a success. Errors it raises
     * reach onError, where CommonException messages are toasted.
     */
    private static ObservableSource<AppUpdateResponseBean> unwrapWxResponse(AppUpdateResponseBean responseBean) throws Exception {
        return WXCommonFlatMap.result(responseBean);
    }

    private ObservableSource<UpdateInfo> toWxUpdateInfo(AppUpdateResponseBean responseBean) throws Exception {
        // The update is forced only when appForceUpdate is exactly the string "1"; any other
        // value, including null, means optional.
        return createUpdateInfoSource(responseBean.getAppDownUrl(),
                responseBean.getAppNewVersion(),
                "1".equals(responseBean.getAppForceUpdate()));
    }

    private Observable<UpdateInfo> fetchBuffetUpdate() {
        DeviceRequest request = new DeviceRequest();
        request.setDevId(BuffetPrefs.getDeviceId());

        return BuffetClient.getInstance()
                .getBuffetService()
                .appUpdate(request)
                .flatMap(UpgradeViewModel::unwrapBuffetResponse)
                .flatMap(this::toBuffetUpdateInfo);
    }

    private static ObservableSource<AppUpdateResponse> unwrapBuffetResponse(BuffetResponse<AppUpdateResponse> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<UpdateInfo> toBuffetUpdateInfo(AppUpdateResponse response) throws Exception {
        return createUpdateInfoSource("http://" + BuffetPrefs.getIp() + ":"
                        + BuffetPrefs.getPort() + response.getUrl(),
                response.getVersion(), false);
    }

    private ObservableSource<UpdateInfo> createUpdateInfoSource(String url, String version, boolean force) {
        // Emits exactly one UpdateInfo and then completes, so each downstream flatMap sees a
        // single value.
        return emitter -> emitUpdateInfo(url, version, force, emitter);
    }

    private void emitUpdateInfo(String downloadUrl, String version, boolean forceUpdate, Observer<? super UpdateInfo> emitter) {
        emitter.onNext(new UpdateInfo(downloadUrl, version, forceUpdate));
        emitter.onComplete();
    }

    private ObservableSource<UpdateInfo> checkIfNewerSource(UpdateInfo updateInfo) {
        return emitter -> emitIfNewer(updateInfo, emitter);
    }

    private void emitIfNewer(UpdateInfo updateInfo, Observer<? super UpdateInfo> emitter) {
        // A compareVersion result below zero is read as the local version being older. An equal or
        // newer local version ends the chain with LatestVersionException instead of emitting.
        if (isUpdateAvailable(updateInfo.version)) {
            emitter.onNext(updateInfo);
            emitter.onComplete();
        } else {
            emitter.onError(new LatestVersionException());
        }
    }

    private boolean isUpdateAvailable(String newVersion) {
        String local = getCurrentVersionName();
        return VersionUtil.compareVersion(local, newVersion) < 0;
    }

    public String getCurrentVersionName() {
        try {
            PackageManager packageManager = BuffetApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.
                    getPackageInfo(BuffetApplication.getInstance().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback when the package lookup fails, so the comparison still gets a version string.
        return "0.0";
    }

    /**
     * downloading is set first so the activity shows the progress dialog before any bytes arrive.
     */
    public void downloadApk() {
        downloading.setValue(true);
        // map runs saveApkFromBody on the IO thread, so the whole body is on disk before onNext
        // reaches the main thread.
        downloadApkResponse(downloadUrl)
                .map(this::saveApkFromBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object value) {
                        onApkSaved((File) value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void onApkSaved(File file) {
                        // Clearing downloading dismisses the progress dialog in the activity
                        // before apkFile triggers the installer.
                        downloading.setValue(false);
                        apkFile.setValue(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Clearing the flag lets the activity dismiss the progress dialog; no
                        // message is shown for a failed download.
                        downloading.setValue(false);
                        resumed = true;
                    }

                    @Override
                    public void onComplete() {
                        resumed = true;
                    }
                });
    }

    private File saveApkFromBody(ResponseBody body) throws Exception {
        return saveToSdcard(downloadUrl, body.byteStream());
    }

    public Observable<ResponseBody> downloadApkResponse(String downloadUrl) {

        // A new client is built for each download, with this progress callback attached.
        AppDownloadClient instance = new AppDownloadClient(this::onDownloadProgress);

        return instance
                .getAppDownloadService()
                .download(downloadUrl);
    }

    private void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        // postValue may be called from any thread and delivers on the main thread. Example: 512 of
        // 2048 bytes gives 512 * 100.0 / 2048 = 25.0, cast to 25. The cast truncates rather than
        // rounds.
        downloadProgress.postValue((int) (bytesRead * 100.0F / contentLength));
    }

    /**
     * Used as a signal rather than a real failure: its fixed message is toasted when checkUpdate
     * runs with showLoading.
     */
    public static class LatestVersionException extends Exception {
        public LatestVersionException() {
            super("已经是最新版本了");
        }
    }

    public File saveToSdcard(String url, InputStream inputStream) {

        File saveDir = new File("/sdcard/crm6pos");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String fileName = url.subSequence(
                url.lastIndexOf(File.separator),
                url.length()).toString();

        File apkFile = new File(saveDir, fileName);
        // Try-with-resources closes both the response stream and the file; in and inputStream are
        // the same object.
        try (InputStream in = inputStream; OutputStream os = new FileOutputStream(apkFile)) {
            byte[] bs = new byte[1024];
            int len;
            while ((len = inputStream.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            os.flush();

            return apkFile;
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked so the failure propagates out of map into the download observer's
            // onError.
            throw new RuntimeException(e);
        }
    }

    /**
     * A non-static inner class whose package-private fields are read directly by the check
     * observer.
     */
    private class UpdateInfo {
        String downloadUrl;
        String version;
        boolean forceUpdate;

        public UpdateInfo(String url, String version, boolean forceUpdate) {
            this.downloadUrl = url;
            this.version = version;
            this.forceUpdate = forceUpdate;
        }
    }
}

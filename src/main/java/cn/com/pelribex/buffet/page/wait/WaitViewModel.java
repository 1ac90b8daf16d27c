/*
 * Drives the waiting screen. It sets the start titles by language mode, clears local order tables,
 * checks pending orders and bills, verifies a held member, and loads promote and advertising
 * images into LiveData. The main flow is archive polling. startArchivePolling ticks every 60
 * seconds, and each tick calls checkDocVersion only while archiveComposite is empty. A version
 * response saves settings, refreshes images and then runs handleArchive, which syncs, downloads in
 * parallel and saves the archive. While it runs it publishes archiving, progress, statusText and
 * frozen, and it ends by clearing archiveComposite so the next tick may start again.
 */
package cn.com.pelribex.buffet.page.wait;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.ArchiveBean;
import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.request.AdvRequest;
import cn.com.pelribex.buffet.model.bean.request.CheckOrderRequest;
import cn.com.pelribex.buffet.model.bean.request.ClearBillRequest;
import cn.com.pelribex.buffet.model.bean.request.RequestProvider;
import cn.com.pelribex.buffet.model.bean.request.VerifyVipRequest;
import cn.com.pelribex.buffet.model.bean.response.AdvImageResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.DocVersionBean;
import cn.com.pelribex.buffet.model.bean.setting.Md5Params;
import cn.com.pelribex.buffet.model.bean.setting.SettingParams;
import cn.com.pelribex.buffet.model.language.LanguageSupport;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.download.DownloadManager;
import cn.com.pelribex.buffet.model.observer.BaseObjectObserver;
import cn.com.pelribex.buffet.model.observer.BooleanObserver;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.exceptions.ServerException;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.item.ImagePreloader;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;
import cn.com.pelribex.buffet.model.sync.ArchiveSyncer;
import cn.com.pelribex.buffet.model.utils.BuffetCache;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.setting.SettingOtherViewModel;
import cn.com.pelribex.buffet.page.upgrade.UpgradeViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WaitViewModel extends UpgradeViewModel {
    /**
     * Set to true only when checkOrder fails with a ServerException; nothing here sets it back to
     * false.
     */
    public MutableLiveData<Boolean> checkFailed = new MutableLiveData<>();
    /**
     * Receives the fallback promote image source when the database has no promote images: a local
     * path, or the stored promote URL; it may be null when neither exists.
     */
    public MutableLiveData<String> fallbackText = new MutableLiveData<>();
    /**
     * Label for the archive update, posted from background threads during preparation and saving,
     * then set on the main thread when image download starts.
     */
    public MutableLiveData<String> statusText = new MutableLiveData<>();
    public MutableLiveData<List<PromoteImageBean>> promoteImages = new MutableLiveData<>();
    /**
     * True from prepareArchive until finishArchive or a sync error other than no-update; a
     * no-update result never sets it.
     */
    public MutableLiveData<Boolean> archiving = new MutableLiveData<>();
    /**
     * Percentage from accumulateProgress, which stays below 100; startImageDownload sets the final
     * 100.
     */
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * True while handleArchive runs; cleared on a sync error, or 2 seconds after finishArchive on
     * the timer's thread rather than the main thread.
     */
    public boolean frozen = false;
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> subtitleText = new ObservableField<>();
    /**
     * VISIBLE when multi-language mode shows the language button, GONE otherwise.
     */
    public ObservableInt buttonVisibility = new ObservableInt();

    /**
     * Reset at the start of every handleArchive, copied from the synced ArchiveBean in
     * prepareArchive on the io thread, and read in handleArchive's onNext to choose image download
     * or an immediate finish.
     */
    private boolean itemChanged;
    /**
     * Five-thread pool on which archiveItems subscribes each archive request, so at most five run
     * at once; shut down in onCleared.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Holds the doc version check and archive update subscriptions. Polling starts a new check
     * only when archiveComposite.size() is 0.
     */
    private CompositeDisposable archiveComposite = new CompositeDisposable();
    /**
     * Interval subscription from startArchivePolling; replaced each time polling restarts.
     */
    private Disposable pollDisposable;
    /**
     * The 2-second delay from startImageDownload before finishArchive; disposed in dispose but not
     * in disposeSubscriptions.
     */
    private Disposable timerDisposable;
    /**
     * Image store used for background, promote, advertising and item image updates.
     */
    private ImagePreloader docRepository = new ImagePreloader();
    private ArchiveSyncer archiveRepository = new ArchiveSyncer();
    /**
     * Owned only so refreshSettings can reuse its print image refresh.
     */
    SettingOtherViewModel settingViewModel;


    public WaitViewModel(Application application) {
        super(application);
        settingViewModel = new SettingOtherViewModel(application);

    }

    /**
     * Multi-language mode shows two start titles and the language button. Single-language mode
     * shows one title and hides the button, leaving subtitleText at whatever value it held before.
     */
    public void fetchWxUpdateInfo() {

        LanguageSupport languageSupport = new LanguageSupport();
        boolean multiLanguage = languageSupport.isMultiLanguage();

        if (multiLanguage) {
            titleText.set(getString(R.string.start_buffet_zh));
            subtitleText.set(getString(R.string.start_buffet_en));
            buttonVisibility.set(View.VISIBLE);
        } else {
            titleText.set(getString(R.string.start_buffet));
            buttonVisibility.set(View.GONE);

        }
    }

    /**
     * Clears the order and order method tables on the io scheduler; the emitted object is ignored
     * and errors are only printed.
     */
    public void fetchBuffetUpdate() {

        createClearOrdersObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {


                    }
                });


    }

    private Observable<Object> createClearOrdersObservable() {
        return Observable.create(emitter -> clearOrderTables(emitter));

    }

    /**
     * Emits one placeholder after both clears succeed; if a clear throws, Observable.create routes
     * the exception to onError instead.
     */
    private static void clearOrderTables(ObservableEmitter emitter) throws Exception {

        BuffetApplication.getInstance().getDatabase().getOrderDao().clearOrder();
        BuffetApplication.getInstance().getDatabase().getOrderMethodDao().clearTable();

        emitter.onNext(new Object());

    }


    /**
     * A success flag persists in BuffetPrefs, so once a check succeeds later calls return early;
     * calls also return early when no POS id is stored.
     */
    public void checkOrder() {

        LogUtil.logError("is already checked " + BuffetPrefs.isCheckOrderSuccess());
        if (BuffetPrefs.isCheckOrderSuccess()) {
            return;
        }
        if (TextUtils.isEmpty(BuffetPrefs.getPosId())) {
            return;
        }

        CheckOrderRequest checkOrderRequest = new CheckOrderRequest();
        checkOrderRequest.setPosId(BuffetPrefs.getPosId());

        // observeOn comes before flatMap, so resultNullData unwrapping and the observer callbacks
        // run on the main thread, while the request is subscribed on a new thread.
        BuffetClient.getInstance().getBuffetService()
                .checkorder(checkOrderRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .retryWhen(new RetryWithDelay(3, 1000))
                .flatMap(response -> resultNullDataFlow(response))
                .subscribe(new BaseObjectObserver() {

                    @Override
                    public void onNext(Object o) {
                        BuffetPrefs.setCheckOrderSuccess(true);


                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any failure resets the flag so the next call tries again; only a
                        // ServerException reaches the UI, through checkFailed.
                        BuffetPrefs.setCheckOrderSuccess(false);

                        if (e instanceof ServerException) {
                            checkFailed.setValue(true);

                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    private static ObservableSource resultNullDataFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);

    }

    /**
     * Stops polling and disposes any in-flight version check or archive update. clear, unlike
     * dispose, keeps archiveComposite reusable, so later adds are not disposed at once.
     */
    public void disposeSubscriptions() {
        if (pollDisposable != null) pollDisposable.dispose();
        if (archiveComposite != null) archiveComposite.clear();
    }


    /**
     * Disposes earlier work first. The interval then fires at 0 seconds and every 60 seconds
     * after, and is observed on the main thread, where archiveComposite is read.
     */
    public void startArchivePolling() {
        disposeSubscriptions();
        Observable
                .interval(0, 60 * 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pollDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {

                        checkArchiveSize((Long) o);

                    }

                    private void checkArchiveSize(Long tick) {
                        LogUtil.logError("archiveComposite.size = " + archiveComposite.size());
                        // The tick value is unused. Whether a check starts depends only on
                        // archiveComposite.size() returning 0.
                        if (archiveComposite.size() == 0) {
                            // checkDocVersion adds its own disposable, so the size stays non-zero
                            // until an error or the archive pipeline clears the composite; ticks
                            // in between are skipped.
                            checkDocVersion();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Runs on the io scheduler via loadPromoteImages and emits the DAO result once.
     */
    private static void queryPromoteImages(ObservableEmitter emitter) throws Exception {

        emitter.onNext(BuffetApplication.getInstance().getDatabase().getPromoteImageDao().queryItems());
    }


    private Observable<List<PromoteImageBean>> promoteImagesObservable() {
        return Observable.create(emitter -> queryPromoteImages(emitter));
    }


    /**
     * Publishes the stored promote images, or a fallback source in fallbackText when there are
     * none or the query fails.
     */
    public void loadPromoteImages() {
        promoteImagesObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {

                        handlePromoteImages((List<PromoteImageBean>) o);
                    }

                    private void handlePromoteImages(List<PromoteImageBean> promoteImageEntities) {

                        if (promoteImageEntities == null || promoteImageEntities.size() == 0) {//数据库没有广告数据

                            // A saved local image wins. Only when none exists and a promote URL is
                            // stored is that URL used, with a download queued through
                            // DownloadManager.
                            String saveUrl = ImageUtil.getPromoteImagePath();

                            if (saveUrl == null && !TextUtils.isEmpty(BuffetPrefs.getPromoteUrl())) {
                                saveUrl = BuffetPrefs.getPromoteUrl();
                                DownloadManager.getInstance().addTask(3, BuffetPrefs.getPromoteUrl());
                            }

                            fallbackText.setValue(saveUrl);

                        } else {
                            promoteImages.setValue(promoteImageEntities);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Same fallback as the empty-result case, so a failed query still gives
                        // the screen an image source.
                        String saveUrl = ImageUtil.getPromoteImagePath();

                        if (saveUrl == null && !TextUtils.isEmpty(BuffetPrefs.getPromoteUrl())) {
                            saveUrl = BuffetPrefs.getPromoteUrl();
                            DownloadManager.getInstance().addTask(3, BuffetPrefs.getPromoteUrl());
                        }

                        fallbackText.setValue(saveUrl);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds its subscription to archiveComposite. This is what makes polling skip ticks while this
     * check, or the archive update it starts, is running.
     */
    public void checkDocVersion() {

        getApiService()
                .requestDocVersion(RequestProvider.getBaseRequest())
                .flatMap(response -> docVersionFlow(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        archiveComposite.add(d);
                    }

                    @Override
                    public void onNext(Object o) {

                        handleDocVersion((DocVersionBean) o);
                    }


                    // Runs on the main thread in this order. The preference writes finish
                    // synchronously before handleArchive subscribes, and the image updates are
                    // started without being awaited.
                    private void handleDocVersion(DocVersionBean docVersionBean) {

                        BuffetPrefs.setContainsSettleV2(docVersionBean.isContainsSettleV2());

                        saveDocConfig(docVersionBean);

                        updatePromoteImages(docVersionBean.getPromoteCode(), docVersionBean.getPromoteImageUrl(), docVersionBean.getPromoteImageUrlList());
                        updateBackground(docVersionBean.getBgCode(), docVersionBean.getBgImageUrl());//更新背景图片

                        saveSettings(docVersionBean);
                        handleArchive(docVersionBean);
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.logError("检查更新失败" + e.getMessage());

                        // Emptying the composite lets the next polling tick retry the check.
                        archiveComposite.clear();

                        // Only a PosErrorException is shown, through errorMessage; other failures
                        // are just logged.
                        if (e instanceof NormalExceptions.PosErrorException) {
                            errorMessage.setValue(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource docVersionFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    /**
     * A response without settings stores a default SettingParams. With settings, a
     * startSettleConnectedCanyin of 0 turns aggregate settle off; any other value leaves the
     * stored aggregate flag unchanged.
     */
    private void saveSettings(DocVersionBean docVersionBean) {//保存当前设置

        if (docVersionBean.getSettings() == null) {
            BuffetPrefs.setSettingParams(new SettingParams());

        } else {

            BuffetPrefs.setSettingParams(docVersionBean.getSettings());

            if (docVersionBean.getSettings().getStartSettleConnectedCanyin() == 0) {
                BuffetPrefs.setAggregateSettle(false);

            }

        }

    }


    /**
     * The result and any error are ignored; the subscription is tracked with addDisposable.
     */
    private void updateBackground(String bgCode, String bgUrl) {
        docRepository.updateBgImage(bgCode, bgUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObjectObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });

    }

    /**
     * Any emitted value, true or false, reloads promote images from the database. The isChanged
     * value is not consulted, and errors are dropped.
     */
    private void updatePromoteImages(String code, String url, List<PromoteImageBean> promoteImageDto) {

        docRepository.updatePromoteImages(code, url, promoteImageDto)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {

                        onPromoteUpdated((Boolean) o);
                    }

                    private void onPromoteUpdated(Boolean isChanged) {
                        loadPromoteImages();
                    }

                });
    }

    /**
     * Each flag is true only for the exact string "1"; "0", null or any other value stores false.
     */
    private void saveDocConfig(DocVersionBean docVersionBean) {

        BuffetPrefs.setDocVersion(docVersionBean);
        BuffetPrefs.setInputNumber("1".equals(docVersionBean.getInputNumber()));

        BuffetPrefs.setEnableMethodGroup("1".equals(docVersionBean.getEnableMethodGroup()));
    }

    /**
     * Subscribes each request Observable in the bean's list on the five-thread executor and merges
     * them, so responses arrive in completion order, not list order. Each response is unwrapped by
     * BuffetResponseFlatMap.result and collected into one list, and any failed request fails the
     * whole Single. An empty bean list yields an empty list with no progress posted.
     */
    public Single<List> archiveItems(ArchiveBean archiveBean) {

        return Observable.fromIterable(archiveBean.getList())
                .flatMap(item -> subscribeOnIo(item))
                .flatMap(response -> resultData(response))
                .collect(() -> createList(), (list, data) -> accumulateProgress(archiveBean, list, data));
    }

    /**
     * Moves the subscription of one archive request onto the shared executor.
     */
    private ObservableSource<? extends BuffetResponse<?>> subscribeOnIo(Observable<? extends BuffetResponse<?>> upstream) throws Exception {
        return upstream.subscribeOn(Schedulers.from(executor));

    }

    private static ObservableSource<BaseHttpData> resultData(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private static List createList() throws Exception {
        return new ArrayList();
    }

    /**
     * Called once per response, serially, before that response is added, so it reports the share
     * already collected. With 4 requests it posts 0, 25, 50 and 75; with 3, the second call posts
     * (int)(1.0 * 1 / 3 * 100) = 33. postValue is needed because this runs on executor threads.
     */
    private void accumulateProgress(ArchiveBean archiveBean, List list, BaseHttpData data) throws Exception {

        progress.postValue((int) (1.0 * list.size() / archiveBean.getList().size() * 100));
        list.add(data);
    }


    private void setFrozen(boolean frozen) {

        this.frozen = frozen;
        LogUtil.logError("isFrozen = " + frozen);
    }


    /**
     * Called last from handleDocVersion on the main thread. syncArchive either emits a bean or
     * fails with NoUpdateException. A bean is downloaded by prepareArchive and saved by
     * saveArchive, and only after saving does onNext record the new version fields.
     */
    private void handleArchive(DocVersionBean docVersionBean) {//开始更新档案

        AppLog.logWithTag("Archive", "handleArchive");
        LogUtil.logError("handleArchive");
        setFrozen(true);
        itemChanged = false; // Reset flag.


        archiveRepository.syncArchive(docVersionBean) // 更新数据,没有更新的时候走onError,不走onNext

                .flatMapSingle(archiveBean -> prepareArchive(archiveBean))
                .flatMap(allArchives -> saveArchive(allArchives))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        archiveComposite.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.logError("update archive finished");

                        // The Md5Params version fields are updated only after the archive saves,
                        // so an error leaves the stored values as they were.
                        Md5Params md5Params = BuffetPrefs.getMd5Params();
                        md5Params.setVersion(docVersionBean.getVersion());
                        md5Params.setRecommendItem(docVersionBean.getRecommendItem());
                        md5Params.setInternational(docVersionBean.getInternational());
                        md5Params.setBuffetpeopletype(docVersionBean.getBuffetpeopletype());
                        md5Params.setItemBarCodeCode(docVersionBean.getItemBarcode());

                        BuffetPrefs.setMd5Params(md5Params);

                        BuffetCache.init(BuffetApplication.getInstance());

                        // When itemChanged is true, item images are downloaded and the finish
                        // comes from a 2-second timer; when it is false, the finish happens
                        // immediately.
                        if (itemChanged) {
                            downloadArchiveImages();//下载档案图片
                        } else {
                            finishArchive();
                        }
                        // Disposes this finished pipeline together with the version check's
                        // subscription, letting the next polling tick start a new check.
                        archiveComposite.clear();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // NoUpdateException means nothing to update, so archiving and the toast
                        // are left alone. Both paths unfreeze and empty the composite so polling
                        // resumes.
                        if (e instanceof ArchiveSyncer.NoUpdateException) {
                            LogUtil.logError("档案无变化");
                        } else {//有更新,但是有报错信息
                            e.printStackTrace();
                            archiving.setValue(false);
                            toastMessage.setValue(getString(R.string.archive_error) + " " + e.getMessage());
                        }
                        setFrozen(false);
                        archiveComposite.clear();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the io thread through flatMapSingle, so LiveData is updated with postValue.
     * itemChanged is written here, before the download starts.
     */
    private SingleSource<List> prepareArchive(ArchiveBean archiveBean) throws Exception {

        itemChanged = archiveBean.isItemChanged();//从档案接口返回的数据有变化
        archiving.postValue(true);
        statusText.postValue(getString(R.string.updateing_archive));

        return archiveItems(archiveBean);
    }

    /**
     * Receives the full collected response list; the emission of saveArchives becomes
     * handleArchive's onNext.
     */
    private ObservableSource saveArchive(List allArchives) throws Exception {

        statusText.postValue(getString(R.string.saving_archive));


        return archiveRepository.saveArchives(allArchives);
    }


    /**
     * progress jumps to 100 and a 2-second timer calls finishArchive. The timer is independent of
     * preloadItemImages, so the finish does not wait for the image downloads.
     */
    private void startImageDownload() {

        statusText.setValue(getString(R.string.archive_done_start_download_img));
        progress.setValue(100);
        timerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTimerFinished(tick));

    }

    private void onTimerFinished(Long tick) throws Exception {

        finishArchive();//档案更新成功
    }

    /**
     * archiving is cleared and the toast shown at once, but frozen stays true for 2 more seconds.
     * That timer has no observeOn, so setFrozen runs on the timer's computation thread, and its
     * subscription is not stored.
     */
    private void finishArchive() {//档案更新成功
        AppLog.logWithTag("Archive", "finishArchive");

        LogUtil.logError("finishArchive");
        archiving.setValue(false);

        toastMessage.setValue(getString(R.string.archive_all_done));

        Observable
                .timer(2, TimeUnit.SECONDS)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        onFinishDelay((Long) t);
                    }

                    private void onFinishDelay(Long tick) throws Exception {
                        setFrozen(false);
                    }
                });
    }


    /**
     * Starts the finish timer first, then preloads item images on io; download errors are only
     * printed.
     */
    private void downloadArchiveImages() {

        startImageDownload();

        docRepository.preloadItemImages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObjectObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });

    }

    /**
     * Also disposes timerDisposable, which disposeSubscriptions leaves running.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (timerDisposable != null) timerDisposable.dispose();
        if (archiveComposite != null) archiveComposite.clear();
        if (pollDisposable != null) pollDisposable.dispose();
    }

    /**
     * Tasks already queued on the executor still run; new submissions from archiveItems are
     * rejected after shutdown.
     */
    @Override
    protected void onCleared() {
        executor.shutdown();
    }

    /**
     * Fetches advertising images, retrying through RetryWithDelay(2, 1000), then unwraps the
     * response and stores it with updateAdvImages; the returned Boolean is not used.
     */
    public void loadAdvImages() {
        AdvRequest advRequest = RequestProvider.getAdvRequest();

        BuffetClient.getInstance()
                .getBuffetService()
                .requestAdvImages(advRequest)
                .retryWhen(new RetryWithDelay(2, 1000))
                .flatMap(response -> advResultData(response))
                .flatMap(response -> saveAdvImages(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BooleanObserver() {

                    @Override
                    public void onNext(Boolean o) {

                        onAdvLoaded(o);


                    }

                    private void onAdvLoaded(Boolean isChanged) {


                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private static ObservableSource<AdvImageResponse> advResultData(BuffetResponse<AdvImageResponse> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<Boolean> saveAdvImages(AdvImageResponse response) throws Exception {
        return docRepository.updateAdvImages(response);
    }

    /**
     * Sends a clear request for the pending id stored in BuffetPrefs; when no id is stored it does
     * nothing.
     */
    public void clearBill4() {

        String bsId = BuffetPrefs.getBsIdToClear();

        if (bsId == null) return;

        ClearBillRequest request = new ClearBillRequest();

        request.setBsId(bsId);

        BuffetClient.getInstance()
                .getBuffetService()
                .clearBill(request)
                .flatMap(response -> unwrapBuffetResponse(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                });


        // The stored id is cleared right after subscribing, before the request finishes, so it is
        // not kept for a later call whether or not the request succeeds.
        BuffetPrefs.setBsIdToClear(null);

    }

    private static ObservableSource unwrapBuffetResponse(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);
    }

    /**
     * When member data exists, verifies the held card with verify type 1 and resets MemberHolder
     * on success or failure. Without data it resets MemberHolder at once.
     */
    public void verifyVip() {
        if (MemberHolder.getInstance().hasCrmData()) {
            VerifyVipRequest request = new VerifyVipRequest();
            request.setPosId(BuffetPrefs.getPosId());
            request.setCardNo(MemberHolder.getInstance().getCrmData().getCardNo());
            request.setVerifyCrmType(1);
            BuffetClient.getInstance()
                    .getBuffetService()
                    .verifyCrm(request)
                    .retryWhen(new RetryWithDelay(2, 1000))
                    .flatMap(BuffetResponseFlatMap::resultNullData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CompositeObserver<Object>(getDisposables()) {
                        @Override
                        public void onNext(Object o) {
                            MemberHolder.reset();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            MemberHolder.reset();
                        }

                    });

        } else {
            MemberHolder.reset();
        }
    }

    /**
     * Delegates to the owned SettingOtherViewModel.
     */
    public void refreshSettings() {
        settingViewModel.refreshPrintImages();
    }

}

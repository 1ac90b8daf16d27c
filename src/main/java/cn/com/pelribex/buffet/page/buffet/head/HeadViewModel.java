/*
 * Supplies advertisement images to the header banner from the local database and keeps them
 * current by polling the server. loadAdvImages reads the stored list on an io thread and publishes
 * it through advImages on the main thread. startPolling asks the server every 30 seconds, hands
 * each unwrapped response to ImagePreloader, and calls loadAdvImages again only when that update
 * reports a change. The polling subscription is kept in its own field so stopPolling can end it
 * and resumePolling can restart it without stacking timers.
 */
package cn.com.pelribex.buffet.page.buffet.head;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.request.AdvRequest;
import cn.com.pelribex.buffet.model.bean.request.RequestProvider;
import cn.com.pelribex.buffet.model.bean.response.AdvImageResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.item.ImagePreloader;
import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.observer.BooleanObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeadViewModel extends BaseViewModel {

    /**
     * Observed by the fragment; only ever written with setValue on the main thread.
     */
    public MutableLiveData<List<AdvImageBean>> advImages = new MutableLiveData<>();

    /**
     * Holds only the polling subscription, not the database loads, which go through addDisposable
     * instead.
     */
    private Disposable disposable;

    private ImagePreloader repository = new ImagePreloader();

    public HeadViewModel(Application application) {
        super(application);
    }

    public void loadAdvImages() {
        // The query runs on an io thread and the result is delivered on the main thread, which
        // setValue in setAdvImages requires.
        createAdvImagesObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object imageBeans) {
                        setAdvImages((List<AdvImageBean>) imageBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; advImages keeps whatever value it had before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void queryAdvImages(ObservableEmitter<List<AdvImageBean>> emitter) throws Exception {
        // Runs on the subscribing io thread and emits exactly one list without calling onComplete.
        List<AdvImageBean> items = BuffetApplication.getInstance().getDatabase().getAdvImageDao().queryItems();
        emitter.onNext(items);
    }

    private Observable<List<AdvImageBean>> createAdvImagesObservable() {
        return Observable
                .create(HeadViewModel::queryAdvImages);
    }

    private void setAdvImages(List<AdvImageBean> images) {
        advImages.setValue(images);
    }

    public void startPolling() {
        // The first tick comes after 30 seconds, then one every 30: at 30 s, 60 s, 90 s each tick
        // triggers a request, an unwrap and an update that yields one Boolean.
        Observable.interval(30L, 30L, TimeUnit.SECONDS)
                .flatMap(HeadViewModel::requestAdvImages2)
                .flatMap(HeadViewModel::unwrapAdvResponse)
                .flatMap(this::fetchAdvImages)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean value) {
                        onAdvUpdated((boolean) value);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Saved so stopPolling can dispose the timer.
                        HeadViewModel.this.disposable = disposable;
                    }

                    public void onAdvUpdated(boolean isUpdated) {
                        // A false result means nothing changed, so the database is not read again.
                        if (isUpdated) {
                            loadAdvImages();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the whole chain, so polling stays stopped until
                        // resumePolling is called.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The tick number is ignored; every tick builds a fresh request.
     */
    private static ObservableSource<BuffetResponse<AdvImageResponse>> requestAdvImages2(Long tick) throws Exception {
        LogUtil.logError("requestAdvImages");
        AdvRequest advRequest = RequestProvider.getAdvRequest();
        return BuffetClient.getInstance()
                .getBuffetService()
                .requestAdvImages(advRequest);
    }

    private static ObservableSource<AdvImageResponse> unwrapAdvResponse(BuffetResponse<AdvImageResponse> response) throws Exception {
        // BuffetResponseFlatMap turns the server envelope into a source of its AdvImageResponse
        // payload.
        return BuffetResponseFlatMap.result(response);
    }

    private ObservableSource<Boolean> fetchAdvImages(AdvImageResponse result) throws Exception {
        return repository.updateAdvImages(result);
    }

    public void resumePolling() {
        // Stopping first matters because startPolling overwrites disposable, which would otherwise
        // leave the earlier timer running with no handle to stop it.
        stopPolling();
        startPolling();
    }

    public void stopPolling() {
        // Null until startPolling has subscribed at least once.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

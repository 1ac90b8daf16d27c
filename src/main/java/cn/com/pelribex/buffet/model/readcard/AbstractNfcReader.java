/*
 * Base class for NFC card readers: subclasses supply detection, reading and device release, and
 * all results go through publish. Each publish builds a one-shot observable that emits the result
 * on an io thread and delivers it on the Android main thread to the registered NfcResultListener.
 * Each delivery's Disposable is held in a shared CompositeDisposable until it completes or fails.
 * stop cancels pending deliveries, marks the reader inactive and releases the device. readCard
 * reads only after a subclass has set cardFound.
 */
package cn.com.pelribex.buffet.model.readcard;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * NFC读卡器抽象基类。
 */
public abstract class AbstractNfcReader {

    protected static final byte[] defaultKey = {
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
    };

    protected cn.com.pelribex.buffet.model.readcard.NfcResultListener nfcListener;
    protected CardSource source;
    public boolean active;
    protected Observable<CardReadResult> resultObservable;
    protected Context context;
    protected byte[] key;
    protected int readLength;
    protected int sector;
    protected int keyType;
    protected int timeout;
    protected boolean cardFound;
    private final io.reactivex.disposables.CompositeDisposable resultDisposables =
            new io.reactivex.disposables.CompositeDisposable();

    /**
     * Java runs this before subclass field initialisers, so overrides of initPipeline or
     * initDefaults cannot rely on subclass fields.
     */
    public AbstractNfcReader(Context ctx){
        this.context = ctx;
        active = true;
        initPipeline();
        initDefaults();
    }

    /**
     * 重新开始检测读卡设备
     */
    protected void restart() {
        startDetection();
    }

    protected void initPipeline() {
        // 创建发布读卡结果的发布者
        source = new CardSource();
        resultObservable = Observable.create(source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    protected void initDefaults() {
        key = defaultKey;
        keyType = 2;
        sector = 0;
        readLength = 16;
        timeout = 1000000;
    }

    // 发布读卡结果
    protected void publish(CardReadResult result) {
        // Each call gets its own source, so a result published before an earlier one was handed
        // out cannot replace it.
        CardSource callSource = new CardSource();
        // The result must be set before subscription, because subscribe emits whatever
        // pendingResult holds at that moment.
        callSource.setPendingResult(result);
        Observable.create(callSource)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver());
    }

    public void readCard() {
        // 未检测到卡片时直接发布错误结果
        if(!cardFound) {
            // Publishes error code -5 when no card has been detected yet.
            publish(CardReadResult.error(-5));
            return;
        }
        readData();
    }

    public void stop() {
        // Clearing disposes every in-flight delivery, so no listener callback arrives after stop,
        // and the container still accepts later publishes.
        resultDisposables.clear();
        active = false;
        cardFound = false;
        releaseDevice();
    }

    public void setNfcListener(NfcResultListener listener) {
        // A null listener is allowed; deliver then silently drops results.
        nfcListener = listener;
    }

    protected abstract void startDetection();

    protected abstract void readData();

    protected abstract void releaseDevice();

    protected class CardSource implements ObservableOnSubscribe<CardReadResult> {

        private CardReadResult pendingResult;
        public void setPendingResult(CardReadResult result) {
            pendingResult = result;
        }

        @Override
        public void subscribe(ObservableEmitter<CardReadResult> emitter) throws Exception {
            // Emits exactly one result and then completes, so each subscription yields a single
            // delivery.
            emitter.onNext(pendingResult);
            emitter.onComplete();
        }
    }

    protected class ResultObserver implements Observer {

        private io.reactivex.disposables.Disposable subscription;

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            subscription = disposable;
            // Registered so that stop can cancel the delivery before it reaches the listener.
            resultDisposables.add(disposable);
        }

        @Override
        public void onNext(Object result) {
            deliver((CardReadResult) result);
        }
        public void deliver(CardReadResult result) {
            if(nfcListener != null){
                nfcListener.onNfcResult(result);
            }
        }

        @Override
        public void onError(Throwable e) {
            // delete removes the entry without disposing it, so finished deliveries do not pile up
            // in the container.
            resultDisposables.delete(subscription);
        }

        @Override
        public void onComplete() {
            resultDisposables.delete(subscription);
        }
    }
}

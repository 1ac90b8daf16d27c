/*
 * Queues image downloads and runs them from one worker thread owned by a lazily created singleton.
 * addTask and addItem rewrite the URL and enqueue the item, skipping one the queue already
 * contains by equals. Every five seconds the worker pulls queued items until five downloads are
 * active, tracking each in a CompositeDisposable. A finished download passes the item's extra
 * result to its observer, if any, and dispatches again at once. shutdown interrupts the worker,
 * which disposes running downloads, and clears the singleton so getInstance builds a fresh one.
 */
package cn.com.pelribex.buffet.model.download;

import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.http.download.DownLoadFile;
import cn.com.pelribex.buffet.model.http.download.DownloadItem;
import cn.com.pelribex.buffet.model.observer.DisposableBooleanObserver;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.UrlUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.LinkedList;
import java.util.Queue;

public class DownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DownloadManager instance;
    private DownloadThread thread;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The worker starts here, so the first dispatch runs about five seconds after the first
     * getInstance call.
     */
    private DownloadManager() {
        thread = new DownloadThread();
        thread.start();
    }

    public void addTask(int type, String url) {
        DownloadItem item = new DownloadItem();
        item.setType(type);
        item.setUrl(url);
        addItem(item);
    }

    /**
     * The item's URL is rewritten in place before queuing, so the caller's DownloadItem object
     * changes.
     */
    public void addItem(DownloadItem item) {
        item.setUrl(UrlUtil.buildUrl(item.getUrl()));
        thread.enqueue(item);
    }

    /**
     * The observer only ever gets onNext with dataResult after a successful download; this class
     * never calls onComplete or onError on it.
     */
    public void addItemWithObserver(DownloadItem item, DownloadResult<?> dataResult, Observer<? super DownloadResult<?>> observer) {
        item.setUrl(UrlUtil.buildUrl(item.getUrl()));
        item.setExtra(dataResult);
        item.setObserver(observer);
        thread.enqueue(item);
    }

    /**
     * Items still queued on the old worker stop being dispatched; the next getInstance starts a
     * new thread with an empty queue.
     */
    public void shutdown() {
        thread.interrupt();
        instance = null;
    }

    private class DownloadThread extends Thread {
        /**
         * Cap on concurrent downloads, measured as the number of disposables in
         * compositeDisposable.
         */
        private final int maxTasks = 5;

        private Queue<DownloadItem> pendingQueue = new LinkedList<>();
        private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        private DownLoadFile downLoadFile = new DownLoadFile();

        @Override
        public void run() {
            try {
                while (true) {
                    // Sleeps first, so nothing dispatches during the first five seconds; an
                    // interrupt during dispatch is seen at the next sleep and ends the loop
                    // through the catch.
                    sleep(5000);
                    dispatch();
                }
            } catch (InterruptedException e) {
                cancelAll();
            }
        }

        /**
         * Synchronized with dispatch, which runs on the worker and on download callback threads,
         * so the LinkedList is never touched by two threads at once.
         */
        public synchronized void enqueue(DownloadItem item) {
            LogUtil.logVerbose(item.getUrl());
            if (isQueued(item)) {
                LogUtil.logVerbose("任务已存在：" + item.getUrl());
            } else {
                LogUtil.logVerbose("入队新任务：" + item.getUrl());
                pendingQueue.offer(item);
            }
        }

        private synchronized void dispatch() {
            LogUtil.logVerbose("");
            int current = compositeDisposable.size();
            LogUtil.logVerbose("正在下载任务数：" + current);
            if (current < maxTasks) {
                // With 3 active and 4 pending, count is 2, so two items start and two stay queued
                // for a later dispatch.
                int count = maxTasks - current;  // 允许启动的下载任务数

                LogUtil.logVerbose("可启动下载任务数：" + count);
                LogUtil.logVerbose("剩余任务：" + pendingQueue.size());
                for (int i = 0; i < count && compositeDisposable.size() < maxTasks; i++) {
                    if (pendingQueue.size() > 0) {
                        DownloadItem item = pendingQueue.poll();
                        startDownload(item);
                    }
                }
            }
        }

        /**
         * Checks only the pending queue, so a URL that is currently downloading can be queued
         * again.
         */
        private boolean isQueued(DownloadItem item) {
            for (int i = 0; i < pendingQueue.size(); i++) {
                if (pendingQueue.contains(item)) {
                    return true;
                }
            }
            return false;
        }

        private void startDownload(DownloadItem item) {
            if (item != null) {
                LogUtil.logVerbose("新建下载任务：" + item.getUrl());
                Observable<Boolean> obs = downLoadFile.downLoad(getDirByType(item.getType()), item.getUrl());
                // A null Observable means nothing started, so dispatch runs again at once to hand
                // the free slot to the next item; re-entering it is allowed because the monitor is
                // reentrant.
                if (obs == null) {
                    dispatch();
                } else {
                    obs.observeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new DisposableBooleanObserver() {
                                @Override
                                public void onNext(Boolean o) {
                                    onDownloaded(o);
                                }

                                @Override
                                protected void onSubscribed(io.reactivex.disposables.Disposable d) {
                                    // Registering the subscription here is what makes it count
                                    // toward maxTasks and get disposed by cancelAll.
                                    compositeDisposable.add(d);
                                }

                                public void onDownloaded(Boolean aBoolean) {
                                    LogUtil.logVerbose("下载完成：" + item.getUrl());
                                    // remove also disposes the subscription and frees its slot
                                    // before dispatch refills it.
                                    compositeDisposable.remove(getDisposable());
                                    if (item.getObserver() != null) {
                                        item.getObserver().onNext(item.getExtra());
                                    }
                                    // Dispatching from the callback refills the slot at once
                                    // instead of waiting for the next five-second tick.
                                    dispatch();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (LogUtil.verbose) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.logVerbose("下载失败：" + item.getUrl());
                                    // The slot is freed but dispatch is not called, so the next
                                    // item waits for the timer; the failed item is not requeued
                                    // and its observer gets nothing.
                                    compositeDisposable.remove(getDisposable());
                                }
                            });
                }
            }
        }

        public void cancelAll() {
            // After dispose, the composite also disposes any disposable added later, so downloads
            // that subscribe after this are cancelled at once.
            compositeDisposable.dispose();
        }
    }

    /**
     * Mapping: 0 items, 1 bg, 2 adv, 3 wait. Any other type falls back to imgDir.
     */
    public static String getDirByType(int type) {
        // Static, so BatchDownloader shares this type-to-directory mapping without touching the
        // singleton.
        String dirPath;
        switch (type) {
            case 0:
                dirPath = StoragePaths.itemsDir;
                break;
            case 1:
                dirPath = StoragePaths.bgDir;
                break;
            case 2:
                dirPath = StoragePaths.advDir;
                break;
            case 3:
                dirPath = StoragePaths.waitDir;
                break;
            default:
                dirPath = StoragePaths.imgDir;
                break;
        }
        return dirPath;
    }
}

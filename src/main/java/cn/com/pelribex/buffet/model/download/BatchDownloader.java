/*
 * Starts a download for every item at once and reports a single result when all of them have
 * ended. The items field is the shared pending list: each success or error removes its item under
 * this object's lock. The call that empties the list fires the listener, with true only if no
 * error occurred. hasFailed is never reset, so a later batch on the same instance reports failure
 * if an earlier one failed.
 */
package cn.com.pelribex.buffet.model.download;

import cn.com.pelribex.buffet.model.http.download.DownLoadFile;
import cn.com.pelribex.buffet.model.http.download.DownloadItem;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.observer.DisposableBooleanObserver;

import java.util.ArrayList;
import java.util.List;

public class BatchDownloader {
    private DownLoadFile downloader = new DownLoadFile();
    private List<DownloadItem> items;
    private boolean hasFailed = false;

    public interface OnFinishedListener {
        void onFinished(boolean success);
    }

    /**
     * The caller's list is stored as is and emptied as items finish. An empty list starts nothing,
     * so the listener is never called.
     */
    public void downloadAll(List<DownloadItem> list, OnFinishedListener listener) {
        items = list;
        // Iterates over a copy because completions call items.remove from other threads while this
        // loop may still be running.
        for (DownloadItem item : new ArrayList<>(items)) {
            downloader.downLoad(DownloadManager.getDirByType(item.getType()), item.getUrl())
                    .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new DisposableBooleanObserver() {
                        @Override
                        public void onNext(Boolean o) {
                            onDownloaded(o);
                        }

                        @Override
                        protected void onSubscribed(io.reactivex.disposables.Disposable d) {

                        }

                        public void onDownloaded(Boolean aBoolean) {
                            onItemFinished(item, listener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // An error counts as finished too, so one failure does not stall the
                            // batch; it only turns the final result to false.
                            hasFailed = true;
                            AppLog.logWithTag("download", item.getUrl() + " 下载失败");
                            onItemFinished(item, listener);
                        }
                    });
        }
    }

    /**
     * Synchronized because callbacks arrive on separate newThread schedulers; without the lock,
     * removals and the emptiness check could interleave.
     */
    private synchronized void onItemFinished(DownloadItem item, OnFinishedListener listener) {
        items.remove(item);
        // With a null listener, items are still removed, but nothing is reported.
        if (items.isEmpty() && listener != null) {
            AppLog.logWithTag("download", "批量图片下载完成，是否有失败：" + hasFailed);
            listener.onFinished(!hasFailed);
        }
    }

}

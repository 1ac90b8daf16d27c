/*
 * Keeps locally cached promotion, background, advertisement and dish images in step with the
 * server. Each public method wraps a static worker in Observable.create, so the work runs only
 * when subscribed, and an exception thrown by the worker reaches the subscriber's onError. The
 * promotion, background and advertisement workers compare a server code with the one kept in the
 * stored Md5Params. On a mismatch they save the new code, clear the matching table or storage
 * directory, and queue downloads. Promotion images go through a BatchDownloader with a completion
 * callback, while the other images are handed to the DownloadManager singleton without waiting.
 */
package cn.com.pelribex.buffet.model.item;

import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.bean.response.AdvImageResponse;
import cn.com.pelribex.buffet.model.bean.setting.Md5Params;
import cn.com.pelribex.buffet.model.download.BatchDownloader;
import cn.com.pelribex.buffet.model.download.DownloadManager;
import cn.com.pelribex.buffet.model.http.download.DownloadItem;
import cn.com.pelribex.buffet.model.room.dao.AdvImageDao;
import cn.com.pelribex.buffet.model.room.dao.PromoteImageDao;
import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;
import cn.com.pelribex.buffet.model.utils.FileUtil;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.UrlUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片预加载
 */

public class ImagePreloader {

    // region 轮播图片

    /**
     * 更新促销图片
     *
     * @param newPromoteCode 服务器促销图片md5
     * @param imageUrl 轮播图片的地址
     * @param promoteImages 促销图片列表（如果非空，则使用该参数作为更新地址）
     * @return 下载完成的回调，如果不显示下载状态，则忽略
     */
    public Observable<Boolean> updatePromoteImages(final String newPromoteCode, final String imageUrl, final List<PromoteImageBean> promoteImages) {
        // A subscriber gets true once the batch callback runs. It gets nothing when no update is
        // needed or when no download item was built.
        return Observable.create(emitter -> downloadPromoteImages(newPromoteCode, promoteImages, imageUrl, emitter));
    }

    private static void downloadPromoteImages(final String newPromoteCode, final List<PromoteImageBean> promoteImages,
                                              final String imageUrl, ObservableEmitter emitter) throws Exception {

        boolean codeChanged = !BuffetPrefs.getMd5Params().getPromoteCode().equals(newPromoteCode);
        int imageCount = BuffetApplication.getInstance().getDatabase().getPromoteImageDao().countAll();

        //文件夹清空 需要更新
        int fileCount = 0;
        try {
            // File.list() returns null when the directory is missing or unreadable, so .length
            // throws and fileCount stays 0.
            fileCount = new File(StoragePaths.waitDir).list().length;
        } catch (Exception e) {
            // 目录不可读时按空目录处理
        }
        /*
         * 过滤条件
         * 1.如果  [服务器促销图片Md5]  与  [目前本机的促销图片Md5]  不一样  则 需要重新下载
         * 2.否则  数据库中有促销图片但下载文件夹已经清空  也需要重新下载
         */
        boolean continueDown = codeChanged || (imageCount > 0 && fileCount == 0);
        // Example: with the same code, 4 rows and 0 files, the result is true. With the same code
        // and 0 rows, the result is false even if the directory is empty, and single-image mode
        // stores no rows.
        if (continueDown) {
            //更新promoteCode值
            Md5Params params = BuffetPrefs.getMd5Params();
            params.setPromoteCode(newPromoteCode);
            BuffetPrefs.setMd5Params(params);

            // 清除旧图片
            PromoteImageDao imageDao = BuffetApplication.getInstance().getDatabase().getPromoteImageDao();
            // Old rows are dropped first, so the table holds just the list given in this call.
            imageDao.clearTable();

            //清理本地老轮播图
            FileUtil.clearDir(StoragePaths.waitDir);

            //所有需要后台下载的轮播图
            List<DownloadItem> downloadItems = new ArrayList<>();
            // A null list with a non-empty URL selects single-image mode, and that URL is saved in
            // prefs. An empty list builds no items in either branch.
            if (promoteImages == null && !TextUtils.isEmpty(imageUrl)) { //单图下载
                BuffetPrefs.setPromoteUrl(imageUrl);

                DownloadItem item = new DownloadItem();
                // Promotion paths go through UrlUtil.buildUrl, while background, advertisement and
                // dish URLs are used as given.
                item.setUrl(UrlUtil.buildUrl(imageUrl));
                item.setType(3);

                downloadItems.add(item);
            } else { //多图下载
                // 保存数据库
                if (!ListUtils.isEmpty(promoteImages)) {
                    if (!ListUtils.isEmpty(promoteImages)) {
                        // Rows are saved before downloads start, so the table lists images whose
                        // files may not exist yet.
                        imageDao.insertItems(promoteImages);
                    }

                    // 更新
                    for (PromoteImageBean image: promoteImages) {
                        DownloadItem item = new DownloadItem();
                        item.setUrl(UrlUtil.buildUrl(image.getUrl()));
                        item.setType(3);

                        downloadItems.add(item);
                    }
                }
            }

            if (downloadItems.size() > 0) {
                BatchDownloader batchDownloader = new BatchDownloader();
                batchDownloader.downloadAll(downloadItems, success -> notifyPromoteDone(emitter, success));
            }
        }
    }

    /**
     * Emits true whatever success holds, so subscribers learn only that the batch ended.
     */
    private static void notifyPromoteDone(ObservableEmitter emitter, boolean success) {
        emitter.onNext(true);
    }
    // endregion

    // region 背景图片
    public Observable<Object> updateBgImage(final String newBgCode, final String bgUrl) {
        // Emits nothing. Subscribing only runs the check and queues the download.
        return Observable.create(emitter -> downloadBgImage(newBgCode, bgUrl, emitter));
    }

    private static void downloadBgImage(String newBgCode, String bgUrl, ObservableEmitter emitter) throws Exception {
        // Only a changed background code triggers work. Unlike the promotion check, an emptied
        // directory with the same code is left alone.
        if (!BuffetPrefs.getMd5Params().getBgCode().equals(newBgCode)) {
            // 更新
            Md5Params params = BuffetPrefs.getMd5Params();
            params.setBgCode(newBgCode);
            BuffetPrefs.setMd5Params(params);

            BuffetPrefs.setBgUrl(bgUrl);

            // 更新
            DownloadItem item = new DownloadItem();
            item.setUrl(bgUrl);
            item.setType(1);

            //清理原背景图片
            FileUtil.clearDir(StoragePaths.bgDir);

            DownloadManager.getInstance().addItem(item);
        }
    }
    // endregion

    // region 菜品图片
    public Observable<Object> preloadItemImages() {
        // Emits one Object after every URL is queued, before any download has finished.
        return Observable.create(emitter -> preloadItems(emitter));
    }

    /**
     * 菜品图片加入下载
     * 这里只是将url加入的下载队列 下载完成时并未做任何操作
     */
    private static void preloadItems(ObservableEmitter emitter) throws Exception {
        //先清空菜品图片目录
        FileUtil.clearDir(StoragePaths.itemsDir);

        // 查找菜品图片
        List<String> urls = new ArrayList<>();
        // Class image URLs are added without the emptiness check used for dish URLs below.
        List<ItemClassBean> classes = BuffetApplication.getInstance().getDatabase().getItemClassDao().queryItems();
        for (ItemClassBean itemClass : classes) {
            urls.add(itemClass.getImgurl());
        }

        List<ItemBean> items = BuffetApplication.getInstance().getDatabase().getItemDao().queryItems();
        // Each dish adds up to two URLs, getImgurl and getImgurlVer, and skips whichever is empty.
        for (ItemBean itemBean : items) {
            if (!TextUtils.isEmpty(itemBean.getImgurl())) {
                urls.add(itemBean.getImgurl());
            }
            if (!TextUtils.isEmpty(itemBean.getImgurlVer())) {
                urls.add(itemBean.getImgurlVer());
            }
        }

        List<DownloadItem> downloadItems = new ArrayList<>();
        // 更新
        for (String url : urls) {
            DownloadItem item = new DownloadItem();
            item.setUrl(url);
            item.setType(0);

            downloadItems.add(item);

        }
        // A URL shared by several dishes is queued once per occurrence, because nothing here
        // removes duplicates.
        for (DownloadItem item : downloadItems) {
            DownloadManager.getInstance().addItem(item);
        }
        emitter.onNext(new Object());
    }

    // endregion

    // region 广告0
    public Observable<Boolean> updateAdvImages(final AdvImageResponse response) {
        return Observable.create(emitter -> downloadAdvImages(response, emitter));
    }

    private static void downloadAdvImages(final AdvImageResponse response, ObservableEmitter emitter) throws Exception {
        // A null response throws here, and the error goes to the subscriber's onError.
        if (!BuffetPrefs.getMd5Params().getAdvCode().equals(response.getCode())) {
            // 更新
            Md5Params params = BuffetPrefs.getMd5Params();
            params.setAdvCode(response.getCode());
            BuffetPrefs.setMd5Params(params);

            List<AdvImageBean> advImageList = response.getImageList();
            // 清除旧图片
            AdvImageDao imageDao = BuffetApplication.getInstance().getDatabase().getAdvImageDao();
            // The table and directory are cleared even when the new list is null or empty, so such
            // a response removes all existing ads.
            imageDao.clearTable();

            //清理旧广告图片
            FileUtil.clearDir(StoragePaths.advDir);
            if (advImageList != null && advImageList.size() > 0) {
                imageDao.insertItems(advImageList);

                for (AdvImageBean image: advImageList) {
                    DownloadItem item = new DownloadItem();
                    item.setUrl(image.getUrl());
                    item.setType(2);

                    DownloadManager.getInstance().addItem(item);
                }
            }
            LogUtil.logError("广告图更新成功");
            // After a change, subscribers receive only true. With no change they
            // receive only false.
            emitter.onNext(true);
            return;
        }

        emitter.onNext(false);
    }

    // endregion
}

package cn.com.pelribex.buffet.model.utils;

import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Where the app's images are loaded from. DownloadManager keeps a downloaded image at
 * dir/FileNameUtils.getFileName(fullUrl) plus the URL's extension; an image that is there is
 * loaded from the file, any other from the server.
 */
public class ImageUtil {

    /**
     * The downloaded background image, or null when there is none yet.
     */
    public static String getBackgroundPath() {
        return findLocalFile(StoragePaths.bgDir, BuffetPrefs.getBgUrl());
    }

    public static String getPicturePath() {
        return getBackgroundPath();
    }

    /**
     * The downloaded single promote image, or null when there is none yet.
     */
    public static String getPromoteImagePath() {
        return findLocalFile(StoragePaths.waitDir, BuffetPrefs.getPromoteUrl());
    }

    /**
     * Item and class images.
     */
    public static String toImageUrl(String url) {
        return resolve(StoragePaths.itemsDir, url);
    }

    public static String getImageUrl(String url, RequestOptions options) {
        return resolve(StoragePaths.itemsDir, url);
    }

    public static String buildImageUrl(String url, RequestOptions options) {
        return resolve(StoragePaths.itemsDir, url);
    }

    public static String resolveImageUrl(String url, RequestOptions options) {
        return resolve(StoragePaths.itemsDir, url);
    }

    /**
     * Promote images of the wait page.
     */
    public static String resolveUrl(String url, RequestOptions options) {
        return resolve(StoragePaths.waitDir, url);
    }

    /**
     * Advertising images of the buffet page head.
     */
    public static String resolveImagePath(String url, RequestOptions options) {
        return resolve(StoragePaths.advDir, url);
    }

    /**
     * Fetches the image from the server into Glide's cache ahead of its use.
     */
    public static void preload(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(BuffetApplication.getInstance()).load(UrlUtil.buildUrl(url)).preload();
        }
    }

    private static String resolve(String dir, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String localPath = findLocalFile(dir, url);
        return localPath != null ? localPath : UrlUtil.buildUrl(url);
    }

    private static String findLocalFile(String dir, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fullUrl = UrlUtil.buildUrl(url);
        // The extension is taken as DownLoadFile takes it: the text after the last dot of the
        // last path segment, query dropped, else ".jpg".
        String name = fullUrl.indexOf('?') >= 0 ? fullUrl.substring(0, fullUrl.indexOf('?')) : fullUrl;
        String[] parts = name.substring(name.lastIndexOf('/') + 1).split("\\.");
        String extension = parts.length > 1 ? "." + parts[parts.length - 1] : ".jpg";
        File file = new File(dir, FileNameUtils.getFileName(fullUrl) + extension);
        return file.exists() ? file.getPath() : null;
    }
}

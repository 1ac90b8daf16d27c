/*
 * upload moves send onto the io scheduler and delivers its single result to the observer on the
 * main thread. Anything send throws, whether from zipping, encoding or the HTTP call, reaches the
 * observer as onError. send zips the log files first, then builds the URL and posts the zip. It
 * removes the zip in a finally block that is entered after zipping.
 */
package cn.com.pelribex.buffet.model.log;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.http.BaseHttpClient;
import cn.com.pelribex.buffet.model.http.UrlProvider;
import cn.com.pelribex.buffet.model.utils.ZipUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app log to the buffet server: the files of AppLog.LOG_DIR are zipped into the export
 * directory and posted as the multipart part "file" to the server's "uploadlog", with title, shop
 * name and device id as query parameters. The observer gets true on HTTP 200, otherwise an error,
 * on the main thread.
 */
public class LogUploader {

    public void upload(final String title, final String shopName, Observer<Boolean> observer) {
        Observable.fromCallable(() -> send(title, shopName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private Boolean send(String title, String shopName) throws Exception {
        File[] logs = new File(AppLog.LOG_DIR).listFiles();
        // listFiles gives null when the folder does not exist or cannot be listed, and an empty
        // list is zipped in that case.
        List<File> files = logs == null ? Collections.<File>emptyList() : Arrays.asList(logs);
        new File(StoragePaths.exportDir).mkdirs();
        // The name carries the time only to the second, so two uploads in the same second write
        // the same file.
        File zip = new File(StoragePaths.exportDir, "log_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".zip");
        ZipUtil.zipFiles(files, zip);
        try {
            // String.valueOf turns a null title or shop name into the text "null" before it is
            // encoded.
            String url = BaseHttpClient.parseUrl(UrlProvider.getNormalBaseUrl(), null, null) + "uploadlog"
                    + "?title=" + URLEncoder.encode(String.valueOf(title), "UTF-8")
                    + "&shopName=" + URLEncoder.encode(String.valueOf(shopName), "UTF-8")
                    + "&deviceId=" + URLEncoder.encode(BuffetPrefs.getDeviceId(), "UTF-8");
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", zip.getName(), RequestBody.create(MediaType.parse("application/zip"), zip))
                    .build();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                // Only exactly 200 counts as success. Any other code, even another 2xx, becomes
                // the observer's error.
                if (response.code() != 200) {
                    throw new IOException("log upload failed, HTTP " + response.code());
                }
            }
            return true;
        } finally {
            // This runs on success and on failure alike. It is not reached when zipFiles itself
            // throws, because the try starts after it.
            zip.delete();
        }
    }
}

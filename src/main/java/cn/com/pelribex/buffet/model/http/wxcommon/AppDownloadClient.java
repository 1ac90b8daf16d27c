/*
 * Builds a Retrofit service for downloading app files, optionally with progress reports. The
 * constructor makes a HEADERS-level logging interceptor whose logger prints only messages that
 * Gson can parse as JSON, adds a ProgressInterceptor when a listener is given, and binds Retrofit
 * with Gson and RxJava2 adapters to a fixed base URL. Each instance owns its own OkHttpClient.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.http.wxcommon.progress.ProgressInterceptor;
import cn.com.pelribex.buffet.model.http.wxcommon.progress.ProgressListener;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.logger.print.LogPrinter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppDownloadClient {

    private AppDownloadService mDownloadService;

    public AppDownloadClient(final ProgressListener listener) {
        //http数据获取日志
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    // Parsing is only a test: a message that raises JsonSyntaxException is
                    // dropped, and one that parses is pretty-printed by LogPrinter.
                    JsonParser jsonParser = new JsonParser();
                    jsonParser.parse(message);
                    LogPrinter.printJson(message);
                } catch (JsonSyntaxException e) {
                    //不是json格式的日志忽略
                }
            }
        });
        // HEADERS level logs request and response lines and headers but no bodies, so the logger
        // does not read streamed download content.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client;
        // With a null listener no progress interceptor is added; otherwise logging is added first
        // and progress second, the order in which application interceptors run.
        if (listener != null) {
            ProgressInterceptor progressInterceptor = new ProgressInterceptor(listener);
            client = new OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .addInterceptor(progressInterceptor)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .build();
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://download.service.example:666/api/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        mDownloadService = retrofit.create(AppDownloadService.class);
    }

    public AppDownloadService getAppDownloadService() {
        return mDownloadService;
    }
}

/*
 * Lazily builds one OkHttp client with a 15-second connect timeout and a 60-second read timeout.
 * It wraps the client in Retrofit with the RxJava2 call adapter and keeps the created
 * ImageDownloadService for all callers.
 */
package cn.com.pelribex.buffet.model.http.download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the ImageDownloadService. Every download names its full address through @Url, so the
 * base URL is only the placeholder Retrofit requires and is never called.
 */
public class ImageDownloadClient {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile ImageDownloadClient instance;

    private final ImageDownloadService downloadService;

    private ImageDownloadClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        downloadService = retrofit.create(ImageDownloadService.class);
    }

    public static ImageDownloadClient getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (ImageDownloadClient.class) {
                if (instance == null) {
                    instance = new ImageDownloadClient();
                }
            }
        }
        return instance;
    }

    public ImageDownloadService getDownloadService() {
        return downloadService;
    }
}

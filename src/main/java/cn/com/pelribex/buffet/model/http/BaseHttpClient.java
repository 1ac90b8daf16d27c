/*
 * Template for the HTTP stack: the constructor builds one OkHttp client and then a Retrofit
 * instance, calling the subclass hooks along the way. The order is: set the logging level, add the
 * subclass interceptors, add default URL and body logging only if the subclass has none, run the
 * timeout hook, apply the timeouts, build the client, then call createRetrofit. The hooks run
 * inside the superclass constructor, before any subclass field initializers or constructor body.
 * parseUrl normalizes host, port and path into a base URL ending in "/".
 */
package cn.com.pelribex.buffet.model.http;

import android.text.TextUtils;

import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BaseHttpClient {

    protected abstract void addInterceptors(OkHttpClient.Builder builder);

    protected abstract void createService(Retrofit retrofit);

    protected abstract boolean hasLogInterceptor();

    public abstract String getBaseUrl();

    protected abstract Converter.Factory getConverterFactory();

    private OkHttpClient client;

    private final boolean isDebug = true;

    /**
     * Value in milliseconds applied to the connect, write and read timeouts. overrideTimeOut runs
     * just before it is read, so that hook is the place to change it.
     */
    public int TIMEOUT = 15 * 1000;

    /**
     * Writes each logged line, with full request and response bodies, through LogUtil.logError. It
     * is added only when hasLogInterceptor returns false.
     */
    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.logError("[BaseHttpClient]" + message);
        }
    });

    public BaseHttpClient() {
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        addInterceptors(clientBuilder);
        if (!hasLogInterceptor()) {
            clientBuilder.addInterceptor(chain -> {
                Request originalRequest = chain.request();
                LogUtil.logError("url=" + originalRequest.url());
                return chain.proceed(originalRequest);
            }).addInterceptor(logInterceptor);
        }
        // Must run before the builder reads TIMEOUT below, or an overridden value would not reach
        // the client.
        overrideTimeOut();
        // Connection failures are not retried automatically, so a failed connect surfaces directly
        // to the caller.
        clientBuilder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        client = clientBuilder.build();
        createRetrofit();
    }

    protected void overrideTimeOut() {

    }

    /**
     * Retrofit rejects a base URL that does not end in "/", hence the appended slash. This method
     * reuses the client already built, so it can be called again to replace the service after the
     * base URL changes.
     */
    protected void createRetrofit() {
        String normalBaseUrl = getBaseUrl();
        if (!normalBaseUrl.endsWith("/")) {
            normalBaseUrl += "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(normalBaseUrl)
                .addConverterFactory(getConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        createService(retrofit);
    }

    public abstract void onBaseUrlChanged(String baseUrl) throws EmptyUrlException;

    public abstract void onBaseUrlChanged(String ip, String port, String path) throws EmptyUrlException;

    public static String parseUrl(String ip, String port, String path) throws EmptyUrlException {
        if (TextUtils.isEmpty(ip)) {
            throw new EmptyUrlException();
        }
        if (!ip.startsWith("http://") && !ip.startsWith("https://")) {
            ip = "http://".concat(ip);
        }
        if (!TextUtils.isEmpty(port)) {
            ip = ip.concat(":").concat(port);
        }
        if (!TextUtils.isEmpty(path)) {
            if (!path.startsWith("/")) {
                ip = ip.concat("/");
            }
            ip = ip.concat(path);
        }
        if (!ip.endsWith("/")) {
            ip = ip.concat("/");
        }
        LogUtil.logError(ip);
        return ip;
    }
}

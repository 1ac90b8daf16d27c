/*
 * Gives one shared Retrofit client for the update endpoints. The constructor builds an
 * OkHttpClient with full body logging and fixed timeouts. createRetrofit then binds a Retrofit
 * instance, with Gson converters and RxJava2 call adapters, to that client and creates the
 * UpdateAppService proxy that getUpdateAppService returns. The base URL comes from a static field.
 */
package cn.com.pelribex.buffet.model.http.update;

import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateAppClient {

    private static String baseUrl = "http://api.service.example";

    /**
     * Milliseconds: 10 * 1000 = 10000, so 10 seconds for each of connect, write and read; it is
     * read only in the constructor, so later changes do not affect the built client.
     */
    public int TIMEOUT = 10 * 1000;

    private OkHttpClient client;

    private static volatile UpdateAppClient instance ;

    private UpdateAppService updateAppService;

    //http数据获取日志
    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.logError("[UpdateAppClient]"+message);
        }
    });

    public UpdateAppClient(){
        // Field initializers run before the constructor body, so logInterceptor already exists
        // here; BODY level logs headers and full bodies of each call through LogUtil with a class
        // prefix.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(logInterceptor);
        // With retryOnConnectionFailure(false), a failed connection surfaces as an error rather
        // than being retried silently.
        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .writeTimeout(TIMEOUT,TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        client = builder.build();
        // createRetrofit uses client, so it must run after client is assigned.
        createRetrofit();
    }

    public static UpdateAppClient getInstance(){
        // Double-checked locking: the volatile instance lets other threads see a fully built
        // object, and the lock stops two threads both constructing one.
        if(instance==null){
            synchronized (UpdateAppClient.class){
                if(instance==null){
                    instance = new UpdateAppClient();
                }
            }
        }
        return instance;
    }

    private String getBaseUrl(){
        return baseUrl;
    }

    protected void createRetrofit() {
        String url = getBaseUrl();
        // Retrofit requires a base URL ending in "/", so a host-only URL gets one appended.
        if(!url.endsWith("/")){
            url = url + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        updateAppService = retrofit.create(UpdateAppService.class);
    }

    public UpdateAppService getUpdateAppService() {
        return updateAppService;
    }
}

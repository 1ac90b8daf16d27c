/*
 * Singleton on BaseHttpClient that supplies what the base class asks for: the base URL from a
 * static field, Gson converters, WXCommonLogInterceptor as an extra interceptor, and creation of
 * WXCommonService through createService. Both onBaseUrlChanged overloads store a newly parsed URL
 * first and then call createRetrofit, so the rebuild sees the new value.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.http.BaseHttpClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WxCommonClient extends BaseHttpClient {

    /**
     * Static and shared by the class; setBaseUrl changes it without rebuilding, while
     * onBaseUrlChanged also calls createRetrofit.
     */
    private static String baseUrl = "http://api.service.example";

    private WXCommonService wxCommonService;

    private static volatile WxCommonClient instance ;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private WxCommonClient() {
    }

    public static void setBaseUrl(String baseUrl) throws EmptyUrlException {
        // parseUrl runs before the assignment, so if it throws EmptyUrlException the previous
        // baseUrl is kept.
        WxCommonClient.baseUrl = parseUrl(baseUrl,null,null);
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Override
    protected boolean hasLogInterceptor(){
        return true;
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new WXCommonLogInterceptor());
    }

    @Override
    protected void createService(Retrofit retrofit) {
        wxCommonService = retrofit.create(WXCommonService.class);
    }

    @Override
    public void onBaseUrlChanged(String baseUrl) throws EmptyUrlException {
        WxCommonClient.setBaseUrl(baseUrl);
        // The URL is stored before createRetrofit runs, so the rebuilt Retrofit picks up the new
        // value.
        createRetrofit();
    }

    @Override
    public void onBaseUrlChanged(String ip,String port,String path) throws EmptyUrlException {
        WxCommonClient.baseUrl = parseUrl(ip,port,path);
        createRetrofit();
    }


    public WXCommonService getService() {
        return wxCommonService;
    }


    /**
     * Double-checked locking on a volatile field, as in UpdateAppClient: at most one instance is
     * built even under concurrent first calls.
     */
    public static WxCommonClient getInstance() {
        if(instance==null){
            synchronized (WxCommonClient.class){
                if(instance==null){
                    instance = new WxCommonClient();
                }
            }
        }
        return instance;
    }
}

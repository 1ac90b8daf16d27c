/*
 * Singleton HTTP client for SettleService: getInstance creates it lazily, getBaseUrl supplies the
 * base address with a fallback to UrlProvider.getNormalBaseUrl, createService builds the service
 * from a Retrofit instance, and onBaseUrlChanged stores a new address then calls createRetrofit.
 * The base address is static and shared by every caller.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.http.normal.NormalLogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettleClient extends BaseHttpClient {

    private SettleService buffetService;

    private static String baseUrl;

    private static volatile SettleClient instance;

    @Override
    protected void overrideTimeOut(){
        // Replaces the inherited TIMEOUT with 70 * 1000 = 70000, giving settlement calls their own
        // limit instead of the base value.
        TIMEOUT = 70 * 1000;
    }

    private SettleClient() {
    }

    public static void setBaseUrl(String fullBaseUrl) throws EmptyUrlException {
        // If parseUrl throws EmptyUrlException, the assignment does not happen and baseUrl keeps
        // its earlier value.
        baseUrl = parseUrl(fullBaseUrl, null, null);
    }

    @Override
    public String getBaseUrl() {
        // Filled only once; later changes to the stored preference are not seen until setBaseUrl
        // or onBaseUrlChanged replaces it.
        if (baseUrl == null) {
            baseUrl = UrlProvider.getNormalBaseUrl();
        }
        return baseUrl;
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new NormalLogInterceptor());
    }

    @Override
    protected void createService(Retrofit retrofit) {
        buffetService = retrofit.create(SettleService.class);
    }

    @Override
    public void onBaseUrlChanged(String fullBaseUrl) throws EmptyUrlException {
        setBaseUrl(fullBaseUrl);
        createRetrofit();
    }

    @Override
    public void onBaseUrlChanged(String protocol, String host, String port) throws EmptyUrlException {
        baseUrl = parseUrl(protocol, host, port);
        createRetrofit();
    }

    /**
     * Returns the service last stored by createService, which is null before that method has run.
     */
    public SettleService getService() {
        return buffetService;
    }

    /**
     * Double-checked locking; the volatile instance field makes the fully built object visible to
     * other threads.
     */
    public static SettleClient getInstance() {
        if (instance == null) {
            synchronized (SettleClient.class) {
                if (instance == null) {
                    instance = new SettleClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean hasLogInterceptor() {
        return true;
    }
}

/*
 * Lazily created singleton that plugs the CRM7 base URL, a CRM7-specific Gson converter, a logging
 * interceptor and the Crm7Service proxy into the BaseHttpClient hooks. createService stores the
 * proxy that getCrm7Service hands out, and a base URL change rebuilds Retrofit through
 * createRetrofit.
 */
package cn.com.pelribex.buffet.model.http.crm7;

import cn.com.pelribex.buffet.model.http.BaseHttpClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.UrlProvider;
import cn.com.pelribex.buffet.model.http.normal.NormalLogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class Crm7Client extends BaseHttpClient {
    /**
     * Volatile is required by the double-checked locking in getInstance, so that a thread skipping
     * the synchronized block never sees a partly constructed client.
     */
    private static volatile Crm7Client instance;

    private Crm7Client() {
    }

    public static Crm7Client getInstance() {
        if (instance == null) {
            synchronized (Crm7Client.class) {
                if (instance == null) {
                    instance = new Crm7Client();
                }
            }
        }
        return instance;
    }

    private Crm7Service crm7Service;

    @Override
    public String getBaseUrl() {
        return UrlProvider.getCrm7Url();
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        return Crm7ConverterFactory.create();
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder clientBuilder) {
        clientBuilder.addInterceptor(new NormalLogInterceptor());
    }

    @Override
    protected void createService(Retrofit retrofit) {
        crm7Service = retrofit.create(Crm7Service.class);
    }

    @Override
    public void onBaseUrlChanged(String baseUrl) throws EmptyUrlException {
        onBaseUrlChanged(baseUrl, null, null);
    }

    @Override
    public void onBaseUrlChanged(String baseUrl, String username, String password)
            throws EmptyUrlException {
        // The passed URL and credentials are not used here; the rebuild goes through
        // createRetrofit alone.
        createRetrofit();
    }

    /**
     * Returns null until createService has run.
     */
    public Crm7Service getCrm7Service() {
        return crm7Service;
    }

    @Override
    protected boolean hasLogInterceptor() {
        return true;
}
}

/*
 * Lazily created singleton Retrofit client for the CRM6 card service. It gives the base class a
 * base address, Crm6ConverterFactory so that request bodies go out encrypted, and a log
 * interceptor. It keeps the Crm6Service made from the Retrofit passed to createService. The base
 * address is recomputed from BuffetPrefs on every getBaseUrl call, so the stored preference wins
 * over the static baseUrl.
 */
package cn.com.pelribex.buffet.model.http.crm6;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.http.BaseHttpClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.normal.NormalLogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class Crm6Client extends BaseHttpClient {

    private static String baseUrl = "http://o2o.vendor.example/crm/";//默认服务器地址

    private Crm6Service crm6Service;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile Crm6Client instance ;

    private NormalLogInterceptor logInterceptor;
    private Crm6Client( ) {

    }

    public static Crm6Client getInstance(){
        if(null == instance){
            synchronized (Crm6Client.class){
                if(null == instance){
                    instance = new Crm6Client();
                }
            }
        }
        return instance;
    }


    /**
     * 获取Client base url
     *
     * @return url
     */
    @Override
    public String getBaseUrl() {
        // Overwrites baseUrl on each call, so a value set by onBaseUrlChanged only lasts until the
        // next getBaseUrl. A stored address X becomes X + "crm/" with no slash inserted, so X
        // needs its own trailing slash. A null or empty preference falls back to the default.
        baseUrl =  BuffetPrefs.getCrm6().getAddress6();
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = "http://o2o.vendor.example/crm/";
        }else {
            baseUrl = baseUrl + "crm/";
        }
        return baseUrl;
    }

    /**
     * 获取converter factory
     *
     * @return converter factory
     */
    @Override
    protected Converter.Factory getConverterFactory() {
        return Crm6ConverterFactory.create();
    }

    @Override
    protected boolean hasLogInterceptor() {
        return true;
    }

    /**
     * 添加拦截器
     *
     * @param builder okHttp client builder
     */
    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new NormalLogInterceptor());
    }

    /**
     * 创建Service
     *
     * @param retrofit retrofit
     */
    @Override
    protected void createService(Retrofit retrofit) {
        crm6Service = retrofit.create(Crm6Service.class);
    }

    /**
     * 非i4R环境下地址变化
     *
     * @param oldBaseUrl
     */
    @Override
    public void onBaseUrlChanged(String oldBaseUrl) throws EmptyUrlException {
        // If parseUrl throws EmptyUrlException, baseUrl keeps its old value and createRetrofit is
        // not reached; the same holds for the i4R overload.
        baseUrl = parseUrl(oldBaseUrl,null,null);
        createRetrofit();
    }

    /**
     * i4R环境下地址变化
     *
     * @param oldBaseUrl
     * @param i4rIp
     * @param i4rPort
     */
    @Override
    public void onBaseUrlChanged(String oldBaseUrl, String i4rIp, String i4rPort) throws EmptyUrlException {
        baseUrl = parseUrl(oldBaseUrl,i4rIp,i4rPort);
        createRetrofit();
    }

    /**
     * Null until createService has been called.
     */
    public Crm6Service getCrm6Service() {
        return crm6Service;
    }
}

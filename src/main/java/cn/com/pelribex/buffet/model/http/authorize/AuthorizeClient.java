/*
 * Singleton Retrofit client for the authorization server. It supplies the base class with a base
 * address, a Gson converter and a log interceptor, and keeps the AuthorizeService built from the
 * Retrofit passed to createService. The address lives in the static baseUrl. setBaseUrl and both
 * onBaseUrlChanged overloads rewrite it through parseUrl, and the overloads then call the
 * inherited createRetrofit.
 */
package cn.com.pelribex.buffet.model.http.authorize;

import cn.com.pelribex.buffet.demo.DemoFlags;
import cn.com.pelribex.buffet.model.http.BaseHttpClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.normal.NormalLogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rsa服务器请求Client
 */

public class AuthorizeClient extends BaseHttpClient {

    /**
     * Rsa服务器地址
     */
    private static String   baseUrl = "https://auth.vendor.example/cloud/";

    /**
     * Null until createService has been called, so getRsaService returns null before then.
     */
    private AuthorizeService mAuthorizeService;

    private AuthorizeClient() {

    }

    private static class SingleTonBuilder {
        /**
         * Holder class: the instance is created on the first getInstance call, and JVM class
         * initialisation guarantees that happens once.
         */
        private static AuthorizeClient singleTon = new AuthorizeClient();
    }

    public static AuthorizeClient getInstance() {
        return SingleTonBuilder.singleTon;
    }

    /**
     * 获取Client base url
     *
     * @return url
     */
    @Override
    public String getBaseUrl() {
        // While the demo flag is on, a fixed address is returned and baseUrl is ignored, so
        // address changes only show once the flag is off.
        if(DemoFlags.isEnabled()){
            return "http://192.168.11.206:8080/BuffetServer/";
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
        return GsonConverterFactory.create();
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

    @Override
    protected boolean hasLogInterceptor() {
        return true;
    }

    /**
     * 创建Service
     *
     * @param retrofit retrofit
     */
    @Override
    protected void createService(Retrofit retrofit) {
        mAuthorizeService = retrofit.create(AuthorizeService.class);
    }

    /**
     * 非i4R环境下地址变化
     * @param oldBaseUrl
     */
    @Override
    public void onBaseUrlChanged(String oldBaseUrl) throws EmptyUrlException {
        // Goes through the static setBaseUrl, which parses with no i4R ip or port, then rebuilds;
        // if parseUrl throws EmptyUrlException, baseUrl keeps its old value and createRetrofit is
        // skipped.
        setBaseUrl(oldBaseUrl);
        createRetrofit();
    }

    /**
     * i4R环境下地址变化
     * @param oldBaseUrl
     * @param i4rIp
     * @param i4rPort
     */
    @Override
    public void onBaseUrlChanged(String oldBaseUrl, String i4rIp, String i4rPort) throws EmptyUrlException {
        baseUrl = parseUrl(oldBaseUrl,i4rIp,i4rPort);
        createRetrofit();
    }


    public AuthorizeService getRsaService() {
        return mAuthorizeService;
    }


    /**
     * Static, so the address can be set before getInstance is ever called; unlike onBaseUrlChanged
     * it does not call createRetrofit itself.
     */
    public static void setBaseUrl(String rootUrl) throws EmptyUrlException{
        baseUrl = parseUrl(rootUrl,null,null);
    }
}

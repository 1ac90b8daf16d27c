/*
 * A lazily created singleton client for the buffet API, built on BaseHttpClient with Gson
 * conversion. Its base URL comes from a static field, or from UrlProvider when that field is
 * unset. The client adds its own logging interceptor plus an interceptor that lengthens connect
 * timeouts for payment calls, so the base class's default loggers are skipped. Changing the URL
 * rebuilds Retrofit and replaces buffetService, so callers should fetch the service again
 * afterwards.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.http.normal.NormalLogInterceptor;
import cn.com.pelribex.buffet.model.print.PrinterHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BuffetClient extends BaseHttpClient {

    public final int TIMEOUT_PAY = 40 * 1000;

    public final int TIMEOUT_BGY_PAY = 70 * 1000;

    public final int TIMEOUT_BGY_YB_PAY = 70 * 1000;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BuffetClient instance;

    private BuffetService buffetService;

    /**
     * Static, so a URL set before the first getInstance call is the one the singleton is first
     * built with.
     */
    private static String baseUrl;

    private BuffetClient() {
    }

    public static BuffetClient getInstance() {
        if (instance == null) {
            synchronized (BuffetClient.class) {
                if (instance == null) {
                    instance = new BuffetClient();
                }
            }
        }
        return instance;
    }

    /**
     * The whole string is treated as the host part, so a scheme is defaulted and a trailing slash
     * is added. It does not rebuild Retrofit; onBaseUrlChanged does that.
     */
    public static void setBaseUrl(String newBaseUrl) throws EmptyUrlException {
        baseUrl = parseUrl(newBaseUrl, null, null);
    }

    @Override
    public String getBaseUrl() {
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
        builder.addInterceptor(new DynamicTimeoutInterceptor());
    }

    @Override
    protected void createService(Retrofit retrofit) {
        buffetService = retrofit.create(BuffetService.class);
    }

    @Override
    protected boolean hasLogInterceptor() {
        return true;
    }

    @Override
    public void onBaseUrlChanged(String newBaseUrl) throws EmptyUrlException {
        setBaseUrl(newBaseUrl);
        createRetrofit();
    }

    @Override
    public void onBaseUrlChanged(String ip, String port, String path) throws EmptyUrlException {
        baseUrl = parseUrl(ip, port, path);
        createRetrofit();
    }

    public BuffetService getBuffetService() {
        return buffetService;
    }

    /**
     * Matches on the end of the full URL. On a special device, URLs ending in "/pay" or
     * "/yuanbaopay" get 70000 ms and all others get TIMEOUT. Elsewhere only "/pay" gets 40000 ms,
     * and "/yuanbaopay" falls back to TIMEOUT. Only the connect timeout is changed for the call;
     * read and write keep the client's values.
     */
    public class DynamicTimeoutInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String requestURL = request.url().toString();
            boolean isPayApi = requestURL.endsWith("/pay");
            boolean isYuanbaoApi = requestURL.endsWith("/yuanbaopay");
            int timeout = TIMEOUT;
            if (PrinterHelper.isSpecialDevice()) {
                if (isPayApi || isYuanbaoApi) {
                    timeout = TIMEOUT_BGY_PAY;
                }
            } else {
                timeout = isPayApi ? TIMEOUT_PAY : TIMEOUT;
            }

            return chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS).proceed(request);
        }
    }
}

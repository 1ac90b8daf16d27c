/*
 * Lazily created singleton that fills in BaseHttpClient's hooks for the RSA service: the base URL
 * from UrlProvider, Gson conversion, an RsaLogInterceptor and creation of BuffetRsaService. Both
 * base-URL change callbacks ignore their arguments and call the inherited createRetrofit. The
 * service is reached through getRsaService, which returns null until createService has stored it.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.http.BaseHttpClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.UrlProvider;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BuffetRsaClient extends BaseHttpClient {
    /**
     * volatile lets the double-checked getInstance publish a fully constructed instance to other
     * threads.
     */
    private static volatile BuffetRsaClient instance;
    private BuffetRsaService rsaService;

    private BuffetRsaClient() {
    }


    @Override
    public String getBaseUrl() {
        return UrlProvider.getRsaBaseUrl();
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new RsaLogInterceptor());
    }

    @Override
    protected void createService(Retrofit retrofit) {
        rsaService = retrofit.create(BuffetRsaService.class);
    }

    @Override
    public void onBaseUrlChanged(String baseUrl) throws EmptyUrlException {
        createRetrofit();
    }

    @Override
    public void onBaseUrlChanged(String interfaceId, String baseUrl, String param) throws EmptyUrlException {
        createRetrofit();
    }

    public BuffetRsaService getRsaService() {
        return rsaService;
    }

    public static BuffetRsaClient getInstance() {
        if (instance == null) {
            synchronized (BuffetRsaClient.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null)
                    instance = new BuffetRsaClient();
            }
        }
        return instance;
    }

    /**
     * Adds a tcslKey header built from the prefix, an underscore and the current time in
     * milliseconds. That text is passed to RSAUtils.encryptByPublicKey with the embedded key, and
     * the result is Base64-encoded.
     */
    @Deprecated
    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            LogUtil.logError("headerInterceptor");
            String prefix = "ezBGRjFDNDU3LUZCMUMtNA==";
            String m = prefix + "_" + System.currentTimeMillis();
            try {
                String pulickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOSPtAb+I1qFyYJupADUyVvcGLFM12FK1OnJPzOgthkejVao+olC6U5ORWxEFe5+BjFQx62LZ6YIpMSlDljr/CepQFQymCjvA7HTN8H6tDokJPkQET9iEpoKQmcs0zGsV/kJ87RXBw8dJnpI3f0HEWxHq2fjo1gCKJ/US7eeTUEwIDAQAB";
                // getBytes uses the platform default charset. If encryption or encoding throws,
                // the trace is printed and m keeps the value built above.
                byte[] data = RSAUtils.encryptByPublicKey(m.getBytes(), pulickey);
                m = Base64Utils.encode(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Request request = chain.request().newBuilder().addHeader("tcslKey", m).build();
            return chain.proceed(request);
        }
    }

    @Override
    protected boolean hasLogInterceptor() {
        return true;
    }
}

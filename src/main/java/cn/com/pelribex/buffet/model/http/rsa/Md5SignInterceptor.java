/*
 * Signs outgoing OkHttp requests, rewrites their responses and records each exchange in a LogData
 * that AppLog.logHttp receives. intercept sends POST to encryptPost and every other method to
 * encryptGet, passes the rebuilt request down the chain, then runs the response through decrypt.
 * encryptPost replaces the body with a form holding the original text plus an Md5Signer signature,
 * and both paths add the same four signing headers. Each helper returns its input when a step
 * throws, so a failure yields the unsigned request or the unchanged response rather than an error.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.http.normal.LogData;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.lib.sign.core.Md5Signer;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class Md5SignInterceptor implements Interceptor {
    private static final String POST = "POST";
    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        LogData logData = new LogData();
        logData.setTag(request.method());
        // A new SimpleDateFormat per call stamps, to the millisecond, when the interceptor first
        // saw the request.
        logData.setRequestTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        logData.setUrl(request.url().toString());

        // 根据不同的请求方式调用不同方法
        Request newRequest = null;
        if (POST.equals(request.method())) {
            newRequest = encryptPost(request, logData);
        } else {
            newRequest = encryptGet(request, logData);
        }
        // 返回请求结果 并解密
        try {
            Response response = chain.proceed(newRequest);
            Response dataResponse = decrypt(response, logData);
            AppLog.logHttp(logData);
            return dataResponse;
        } catch (IOException e) {
            if (e instanceof SocketTimeoutException) {
                logData.setException("[SocketTimeoutException]" + e.getMessage());
            } else {
                logData.setException("[IOException]" + e.getMessage());
            }
            AppLog.logHttp(logData);
            throw e;
        }
    }

    /**
     * Get 请求添加签名相关请求头
     *
     * @param request 原请求
     * @return 添加请求头后的请求，失败时返回原请求
     * @throws IOException
     */
    private Request encryptGet(Request request, LogData logData) throws IOException {
        HttpUrl httpUrl = request.url();
        // queryParameter returns the decoded first data value, or null when absent; it is only
        // logged, and the URL itself is kept as is.
        String enc = httpUrl.queryParameter("data");
        logData.setRequest(enc);
        Request newRequest = request;

        try {
            String urlStr = httpUrl.toString();
            logData.setUrl(urlStr);
            // addHeader appends, so a header already on the request would be sent twice; get()
            // forces the GET method. Any exception keeps newRequest as the original request.
            newRequest = request.newBuilder()
                    .url(urlStr)
                    .addHeader("Tcsl-SignType","MD5").addHeader("Tcsl-ProductCode","300000").addHeader("Tcsl-Shardingkey", BuffetPrefs.getShopId())
                    .addHeader("Tcsl-productVersion","1.0.0").get()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newRequest;
    }

    /**
     * response body解密
     *
     * @param response 原响应
     * @return 解密后的响应，解密失败时返回原响应
     */
    private Response decrypt(Response response, LogData logData) throws IOException {
        //尝试应用解密方法
        String enc = response.peekBody(1024 * 1024).string();
        // peekBody above copies at most 1 MiB without consuming the body, so the original stays
        // readable when the fallback returns it; longer bodies are cut off in enc.
        Response newResponse = response;
        try {
            String str = AESUtils.getStr(enc);
            logData.setResponse(str);
            // On success the body becomes AESUtils.getStr's text typed application/json, and the
            // original response is closed because only the copy is used.
            newResponse = response.newBuilder()
                    .body(ResponseBody.create(MediaType.parse("application/json"), str))
                    .build();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure logs the raw peeked text and returns the original response untouched.
            logData.setResponse(enc);
        }
        return newResponse;
    }

    /**
     * post 请求 body 签名
     *
     * @param request 原请求
     * @return 签名后的请求，失败时返回原请求
     * @throws IOException
     */
    private Request encryptPost(Request request, LogData logData) throws IOException {
        Request postRequest = request;
        final RequestBody requestBody = request.body();
        // Without a body nothing is logged or signed and the request goes out unchanged.
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                // The charset comes from the Content-Type when it names one, else UTF-8; for
                // example "text/plain; charset=GBK" reads the bytes as GBK.
                charset = mediaType.charset(charset);
            }
            String requestString = requestBuffer.readString(charset);
            logData.setRequest(requestString);

            try {
                String postEnc = requestString;

                // The signature is computed over the body text itself, with the embedded constant
                // string as the first argument.
                String sign = Md5Signer.sign("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOSPtAb+I1qFyYJupADUyVvcGLFM12FK1OnJPzOgthkejVao+olC6U5ORWxEFe5+BjFQx62LZ6YIpMSlDljr/CepQFQymCjvA7HTN8H6tDokJPkQET9iEpoKQmcs0zGsV/kJ87RXBw8dJnpI3f0HEWxHq2fjo1gCKJ/US7eeTUEwIDAQAB"
                        ,postEnc);

                // add form-encodes data, while addEncoded treats sign as already encoded, so its
                // characters go out exactly as Md5Signer returned them.
                FormBody formBody = new FormBody.Builder()
                        .add("data", postEnc)
                        .addEncoded("sign",sign)
                        .build();
                LogUtil.logError("data="+postEnc+", sign="+sign);
                // The form replaces the original body, so the server receives data and sign fields
                // instead of the raw text; on any exception postRequest stays the original
                // request.
                postRequest = request.newBuilder()
                        .addHeader("Tcsl-SignType","MD5").addHeader("Tcsl-ProductCode","300000").addHeader("Tcsl-Shardingkey", BuffetPrefs.getShopId())
                        .addHeader("Tcsl-productVersion","1.0.0")
                        .post(formBody)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return postRequest;
    }
}

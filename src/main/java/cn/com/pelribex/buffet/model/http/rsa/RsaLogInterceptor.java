/*
 * Encrypts outgoing OkHttp requests through AESUtils, adds a header from getHeaderValue, and runs
 * responses through AESUtils.getStr, logging each exchange as a LogData via AppLog.logHttp.
 * intercept sends POST to encryptPost and every other method to encryptGet, passes the result on
 * and hands the response to decrypt. The GET path swaps the data query parameter for its
 * encrypted, URL-encoded form; the POST path replaces the body with a form holding only the
 * encrypted body text. getHeaderValue builds a new timestamped string each call, so each request
 * carries a different header value.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.http.normal.LogData;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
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

@Deprecated
public final class RsaLogInterceptor implements Interceptor {
    private static final String POST = "POST";
    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        LogData logData = new LogData();
        logData.setTag(request.method());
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
     * Get 请求 data 加密
     *
     * @param request 原请求
     * @return 加密后的请求，拼装失败时返回原请求
     * @throws IOException 加密失败
     */
    private Request encryptGet(Request request, LogData logData) throws IOException {
        HttpUrl httpUrl = request.url();
        // The decoded data value is the plaintext to encrypt, logged before encryption.
        String enc = httpUrl.queryParameter("data");
        logData.setRequest(enc);
        Request newRequest = request;
        //重新拼装Url
        try {
            String str;
            try {
                String encStr = AESUtils.getAesStr(enc);
                str = URLEncoder.encode(encStr,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // Any encryption or encoding failure becomes an IOException, which the catch below
                // rethrows, so the call fails instead of going out with the plaintext.
                throw new IOException("encryptGet 加密失败");
            }
            // 用加密后的 data 替换原 data 参数
            final String newUrl = httpUrl.newBuilder().setEncodedQueryParameter("data", str).build().toString();
            // setEncodedQueryParameter treats str as already encoded, so the URLEncoder output is
            // used verbatim and not encoded a second time.
            logData.setUrl(newUrl);
            // The header value is created once per request and also stored in the log entry.
            String headerValue = getHeaderValue();
            logData.setSystype(headerValue);

            newRequest = request.newBuilder()
                    .url(newUrl)
                    .addHeader("tcslKey", headerValue).get()//添加请求头
                    .build();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Other exceptions, including any from getHeaderValue, leave newRequest as the
            // original unencrypted request.
            e.printStackTrace();
        }
        return newRequest;
    }

    /**
     * response body解密
     *
     * @param response 原响应
     * @return 解密后的响应
     */
    private Response decrypt(Response response, LogData logData) throws IOException {
        //尝试应用解密方法
        String enc = response.peekBody(1024 * 1024).string();
        // The original is closed right after peeking because only enc, a copy of at most 1 MiB, is
        // used afterward; newBuilder still carries over its status and headers.
        response.close();
        String str = null;
        try {
            str = AESUtils.getStr(enc);
        } catch (Exception e) {
            e.printStackTrace();
            // When getStr throws, the raw text is passed on; unlike Md5SignInterceptor, a rebuilt
            // application/json response is returned in both cases.
            str = enc;
        }
        logData.setResponse(str);
        Response newResponse = response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json"),str))
                .build();
        return newResponse;
    }

    /**
     * post 请求 body 加密
     *
     * @param request 原请求
     * @return 加密后的请求，失败时返回原请求
     * @throws IOException
     */
    private Request encryptPost(Request request, LogData logData) throws IOException {
        Request postRequest = request;
        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                charset = mediaType.charset(charset);
            }
            String requestString = requestBuffer.readString(charset);
            logData.setRequest(requestString);

            try {
                // The whole body text is encrypted, and the encrypted text is logged separately
                // from the plaintext.
                String postEnc = AESUtils.getAesStr(requestString);
                logData.setEncryptRequest(postEnc);
                // The form has a single data field, which FormBody.Builder.add form-encodes.
                final FormBody.Builder formBody = new FormBody.Builder()
                        .add("data", postEnc);

                // Any exception, including one from getHeaderValue, leaves postRequest as the
                // original request.
                postRequest = request.newBuilder()
                        .addHeader("tcslKey", getHeaderValue())
                        .post(formBody.build())
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return postRequest;
    }

    /**
     * 对aesInfor加密
     * aesInfor 组装成 明文  AppID_时间戳
     * 再利用 RSA 公钥进行加密
     *
     * @return 加密后Header传输内容
     */
    private String getHeaderValue() throws Exception {
        String AppI = "ezBGRjFDNDU3LUZCMUMtNA==";
        // 加密前 AppID_时间戳
        String aesInfor = AppI + "_" + System.currentTimeMillis();
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOSPtAb+I1qFyYJupADUyVvcGLFM12FK1OnJPzOgthkejVao+olC6U5ORWxEFe5+BjFQx62LZ6YIpMSlDljr/CepQFQymCjvA7HTN8H6tDokJPkQET9iEpoKQmcs0zGsV/kJ87RXBw8dJnpI3f0HEWxHq2fjo1gCKJ/US7eeTUEwIDAQAB";

        // The plaintext is the literal, an underscore and a 13-digit millisecond count, 38 bytes,
        // below the 117-byte limit, so encryptByPublicKey runs one RSA operation producing 128
        // bytes before Base64; getBytes uses the platform default charset.
        byte[] enSignPublic = RSAUtils.encryptByPublicKey(aesInfor.getBytes(), publicKey);
        String enSignStrPublic = Base64Utils.encode(enSignPublic);
        // The plaintext header string is written through LogUtil.logError on every call.
        LogUtil.logError("comm aesInfor " + aesInfor);
        return enSignStrPublic;
    }

}

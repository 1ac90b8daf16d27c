/*
 * OkHttp interceptor that records each call's time, URL, request body and response or failure into
 * a LogData and passes it to AppLog.logHttp. When BuffetPrefs has a selected language, it also
 * adds a cy_locale header. It logs once per call, on either the success path or the IOException
 * path.
 */
package cn.com.pelribex.buffet.model.http.normal;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.log.AppLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class NormalLogInterceptor implements Interceptor {

    private static final String METHOD = "POST";

    /**
     * synchronized on the interceptor instance, so calls through one instance run one at a time,
     * network wait included.
     */
    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogData logData = new LogData();
        logData.setTag(METHOD);
        String requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        logData.setRequestTime(requestTime);
        logData.setUrl(request.url().toString());
        Buffer requestBuffer = new Buffer();
        // The request body is copied into a separate buffer so it can be logged as UTF-8 text
        // without touching the request.
        request.body().writeTo(requestBuffer);
        logData.setRequest(requestBuffer.readUtf8());
        String language = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        if (!TextUtils.isEmpty(language)) {
            request = request.newBuilder().addHeader("cy_locale", language).build();
            logData.setHeader("[cy_locale]"+language);
        }
        try {
            Response response = chain.proceed(request);
            // peekBody copies at most 1 MiB without consuming the real body. The caller still
            // reads the body in full, while a longer body is cut off in the log.
            ResponseBody responseBody = response.peekBody(1024*1024);
            logData.setResponse(responseBody.string());
            AppLog.logHttp(logData);
            return response;
        } catch (IOException e) {
            if (e instanceof SocketTimeoutException) {
                logData.setException("[SocketTimeoutException]" + e.getMessage());
            } else {
                logData.setException("[IOException]" + e.getMessage());
            }
            AppLog.logHttp(logData);
            // Rethrown after logging so the caller sees the same failure.
            throw e;
        }
    }
}

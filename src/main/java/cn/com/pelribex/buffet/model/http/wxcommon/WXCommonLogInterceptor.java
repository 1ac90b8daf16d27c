/*
 * Application interceptor that records each call in a LogData (time, URL, request text, response
 * or exception) and passes it to AppLog.logHttp. Before proceeding it rewrites the request: the
 * original body is read as UTF-8 and re-sent as a POST form whose single field "data" holds that
 * text. intercept is synchronized, so concurrent calls through one instance pass through it one at
 * a time.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.http.normal.LogData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public final class WXCommonLogInterceptor implements Interceptor {

    /**
     * Used only as the log tag; the method actually sent is set to POST by convertRequest.
     */
    private static final String METHOD = "POST";

    @Override public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        LogData logData = new LogData();
        logData.setTag(METHOD);
        // Time of day with milliseconds and no date, for example 14:03:07.125.
        logData.setRequestTime(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) );
        logData.setUrl( request.url().toString() );


        //收集request信息
        Request newRequest = convertRequest(request,logData);
        try {
            Response response = chain.proceed(newRequest);

            // peekBody copies at most 1024 * 1024 = 1,048,576 bytes without consuming the body, so
            // the caller still reads the full response; only the logged copy is cut off.
            logData.setResponse(response.peekBody(1024 * 1024).string());
            AppLog.logHttp(logData);
            return response;
        } catch (IOException e) {
            // Timeouts are tagged apart from other I/O errors in the log, and the exception is
            // rethrown so the caller still sees it.
            if( e instanceof SocketTimeoutException ){
                logData.setException("[SocketTimeoutException]"+e.getMessage());
            }else{
                logData.setException("[IOException]"+e.getMessage());
            }
            AppLog.logHttp(logData);
            throw e;
        }

    }


    private Request convertRequest(Request request, LogData logData) throws IOException {
        Buffer buffer = new Buffer();
        // The request must carry a body, since it is written out here; the buffer then holds
        // exactly the bytes the converter produced.
        request.body().writeTo(buffer);
        String data = buffer.readUtf8();

        logData.setRequest(data);
        FormBody.Builder body = new FormBody.Builder();
        body.add("data", data);
        return request.newBuilder().post(body.build()).build();
    }
}

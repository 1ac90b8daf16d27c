/*
 * Turns a Retrofit response body into an object of the type given at construction: the raw text
 * goes through AESUtils.getStr, the result is logged twice, and Gson parses it into that type.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@Deprecated
public class RsaResponseConverter<T> implements Converter<ResponseBody,T> {
    /**
     * Target type for Gson; set once by the constructor and the same for every call.
     */
    private Type typeOfT;

    public RsaResponseConverter(Type type) {
        typeOfT = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory and consumes it, so it cannot be read a second
        // time.
        String response = responseBody.string();
        String str = null;
        try {
            str = AESUtils.getStr(response);
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in IOException makes a getStr failure a call error instead of letting Gson
            // parse a null string.
            throw new IOException(e);
        }
        AppLog.logWithTag("Response", str);
        LogUtil.logError(str);
        Gson gson = new Gson();
        return gson.fromJson(str, typeOfT);
    }
}

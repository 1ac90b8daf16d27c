/*
 * Converts a Retrofit request argument into a form body. The value is serialized to JSON with
 * Gson, logged under the "Request" tag, passed through AESUtils.getAesStr, and the result is sent
 * as the single form field "data".
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.log.AppLog;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

@Deprecated
public class RsaRequestConverter<T> implements Converter<T, RequestBody> {


    @Override
    public RequestBody convert(T value) throws IOException {

        Gson gson = new Gson();
        String json = gson.toJson(value);
        AppLog.logWithTag("Request",json);
        FormBody.Builder body = new FormBody.Builder();
        try {
            // If getAesStr throws, request stays null and is still handed to add; anything add
            // throws lands in the outer catch, and the body is then built from whatever fields
            // were added.
            String request = null;
            try {
                request = AESUtils.getAesStr(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            body.add("data", request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body.build();
    }
}

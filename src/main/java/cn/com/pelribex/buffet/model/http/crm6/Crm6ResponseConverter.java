package cn.com.pelribex.buffet.model.http.crm6;

import cn.com.pelribex.buffet.model.log.AppLog;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Counterpart of Crm6RequestConverter: the CRM6 server answers with the JSON encrypted by
 * SimpleStringCypher under the same key, which is decrypted here and read by the adapter.
 */
public class Crm6ResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    Crm6ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String data = value.string().trim();
            String json;
            try {
                json = new SimpleStringCypher(KeyProvider.getInstance().getAesKey()).decrypt(data);
            } catch (Exception e) {
                throw new IOException("CRM6 response decrypt failed", e);
            }
            AppLog.logWithTag("Response", json);
            return adapter.fromJson(json);
        } finally {
            value.close();
        }
    }
}

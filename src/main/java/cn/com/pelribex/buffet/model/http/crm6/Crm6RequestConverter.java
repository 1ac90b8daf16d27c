/*
 * Turns a CRM6 request object into an encrypted form body. The object is turned into JSON through
 * the Gson adapter, and the JSON is encrypted with the key held by KeyProvider. The form carries
 * the result as "data" alongside "systype". KeyProvider must have its key and system type set
 * before the first request.
 */
package cn.com.pelribex.buffet.model.http.crm6;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class Crm6RequestConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    Crm6RequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        String json = adapter.toJson(value);
        // 密钥本身不写入日志
        LogUtil.logError("aeskey="+(KeyProvider.getInstance().getAesKey() == null ? "null" : "***"));

        // Stays null if cipher setup or encryption throws, because both catches only print the
        // stack trace and carry on.
        String data = null;

        try {
            // A new cipher object per request picks up the current KeyProvider key, so a key
            // changed with setAesKey applies from the next request. An undecodable key makes the
            // constructor throw IllegalArgumentException, which the second catch handles.
            final SimpleStringCypher simpleStringCypher = new SimpleStringCypher(KeyProvider.getInstance().getAesKey());
            data = simpleStringCypher.encrypt(json);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.add("data", data);
        builder.add("systype", KeyProvider.getInstance().getSysType());
        // Builds the Request log entry from the JSON, its encrypted form and the systype, each on
        // its own line.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append("[json]").append(json).append("\n").append("[data]").append(data)
                .append("\n").append("[systype]").append(KeyProvider.getInstance().getSysType());
        AppLog.logWithTag("Request",sb.toString());
        return builder.build();
    }

}

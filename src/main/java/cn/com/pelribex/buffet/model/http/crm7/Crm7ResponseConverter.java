/*
 * Reads a CRM7 envelope whose "content" field carries JSON encoded as a string. It parses that
 * string into a real JSON tree and swaps it in, then lets the Gson adapter build the target type
 * from the adjusted object.
 */
package cn.com.pelribex.buffet.model.http.crm7;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class Crm7ResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public Crm7ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String result = value.string();
        JsonParser parser=new JsonParser();
        JsonObject jsonObject= parser.parse(result).getAsJsonObject();
        try {
          // For example, {"code":"200","content":"{\"a\":1}"} becomes
          // {"code":"200","content":{"a":1}}. A missing or non-string content throws here, gets
          // printed, and leaves the object unchanged.
          JsonElement jsonElement=  parser.parse(jsonObject.get("content").getAsString());
        jsonObject.remove("content");
        jsonObject.add("content",jsonElement);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The finally block closes the body even when the adapter fails.
        try {
            return adapter.fromJsonTree(jsonObject);

        } finally {
            value.close();
        }
    }

}

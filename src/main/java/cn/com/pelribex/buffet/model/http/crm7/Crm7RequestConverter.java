/*
 * Turns a request value into a JSON tree with the adapter and replaces a nested content object or
 * array with its JSON string. The Gson instance then writes the tree, which is logged before it is
 * sent. Primitive or missing content and values that are not objects pass through unchanged.
 */
package cn.com.pelribex.buffet.model.http.crm7;

import cn.com.pelribex.buffet.model.log.AppLog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Counterpart of Crm7ResponseConverter: the body is the value as a JSON object, with a structured
 * "content" member written as a JSON string, the form the response side re-parses.
 */
public class Crm7RequestConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public Crm7RequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        JsonElement tree = adapter.toJsonTree(value);
        if (tree.isJsonObject()) {
            JsonObject jsonObject = tree.getAsJsonObject();
            JsonElement content = jsonObject.get("content");
            // Only objects and arrays are stringified; content that is already a string or number
            // is left alone so it is not quoted twice. For example, content {"a":1} becomes the
            // string "{\"a\":1}".
            if (content != null && (content.isJsonObject() || content.isJsonArray())) {
                jsonObject.add("content", new JsonPrimitive(content.toString()));
            }
        }
        // The whole tree is written after the swap, so the log shows exactly the body that is
        // sent.
        String json = gson.toJson(tree);
        AppLog.logWithTag("Request", json);
        return RequestBody.create(MEDIA_TYPE, json);
    }
}

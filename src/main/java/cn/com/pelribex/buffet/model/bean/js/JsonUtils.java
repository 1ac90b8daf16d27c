/*
 * Static helpers around Gson that parse JSON from a String or a Reader into a class or a TypeToken
 * type, and turn an object into JSON. Every call builds a fresh Gson instance, so no settings
 * carry over from one call to the next.
 */
package cn.com.pelribex.buffet.model.bean.js;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;

public class JsonUtils {
    /**
     * The private constructor blocks instantiation, so only the static methods are used.
     */
    private JsonUtils() {
    }

    public static final <T> T parseJson(String json, Class<T> objClass) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, TypeToken.get(objClass).getType());
    }

    public static final <T> T parseJson(String json, TypeToken<T> tTypeToken) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, tTypeToken.getType());
    }

    public static final <T> T parseJson(Reader reader, TypeToken<T> tTypeToken) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(reader, tTypeToken.getType());
    }

    public static final <T> T parseJson(Reader reader, Class<T> objClass) {
        // Unlike the other parse overloads, this one skips every field without an @Expose
        // annotation, so a class with no @Expose fields comes back with all fields at their
        // defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(reader, TypeToken.get(objClass).getType());
    }

    public static final <T> String createJson(T info) {
        // serializeNulls writes null fields as explicit JSON nulls instead of leaving them out,
        // for example "name":null.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(info);
    }
}

package cn.com.pelribex.buffet.model.bean.js;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * For a field that holds a JSON array encoded as a string: subclasses parse the string, and writing
 * encodes the list back into a string.
 */
public abstract class String2ListAdapter<T> extends TypeAdapter<List<T>> {
    @Override
    public void write(JsonWriter out, List<T> value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(new Gson().toJson(value));
        }
    }
}

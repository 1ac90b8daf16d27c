/*
 * Gson deserializer that turns a JSON array of objects into a list with one HashMap per element,
 * keyed by each object's member names. Gson's getAsJsonArray throws if the input is not an array,
 * and an empty array gives an empty list.
 */
package cn.com.pelribex.buffet.model.bean.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapListAdapter implements JsonDeserializer<List<Map<String, Object>>> {
    @Override
    public List<Map<String, Object>> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray array = json.getAsJsonArray();
        for (JsonElement element : array) {
            Map<String, Object> map = new HashMap<>();
            // getAsJsonObject throws if an element is not a JSON object (a number or null inside
            // the array, for example), so the array may hold only objects.
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                // The value is stored as the Gson JsonElement itself, not unwrapped, so callers
                // get JsonPrimitive or JsonObject instances rather than String or Number.
                map.put(key, value);
            }
            list.add(map);
        }
        return list;
    }
}

/*
 * Reads a coupon list that arrives as a JSON text inside a string value: the string is read first,
 * then parsed again into a CoupBean list through JsonUtils.
 */
package cn.com.pelribex.buffet.model.bean.js;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CoupBeanListAdapter extends String2ListAdapter<CoupBean> {
    @Override
    public List<CoupBean> read(JsonReader in) throws IOException {
        if (in.hasNext()) {
            String json = in.nextString();
            return JsonUtils.parseJson(json, new TypeToken<List<CoupBean>>() {
            });
        } else {
            // When hasNext is false, a new empty list is returned instead of null.
            return new ArrayList<>();
        }
    }
}

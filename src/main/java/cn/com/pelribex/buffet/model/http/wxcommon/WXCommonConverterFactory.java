/*
 * Retrofit converter factory that fetches a Gson TypeAdapter for each parameter or return type
 * when Retrofit asks for a converter. It hands that adapter to WXCommonRequestConverter for
 * request bodies and to NormalResponseConverter for responses. A single Gson, created in the
 * private constructor, is shared by every converter one factory makes, and create() is the only
 * way to get a factory.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.http.normal.NormalResponseConverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Deprecated
public class WXCommonConverterFactory extends Converter.Factory{

    private final Gson gson;

    public static WXCommonConverterFactory create() {

        return new WXCommonConverterFactory();
    }

    private WXCommonConverterFactory() {
        gson = new Gson();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WXCommonRequestConverter<>(gson, adapter);
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new NormalResponseConverter<>(gson, adapter);
    }
}

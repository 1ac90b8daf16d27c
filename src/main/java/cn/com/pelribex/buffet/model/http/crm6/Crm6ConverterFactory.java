/*
 * Retrofit converter factory for the CRM6 client. It builds a Gson TypeAdapter for each body type
 * and wraps it in Crm6RequestConverter for requests or Crm6ResponseConverter for responses.
 * Neither method returns null, so Retrofit uses these converters for every type that reaches this
 * factory.
 */
package cn.com.pelribex.buffet.model.http.crm6;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class Crm6ConverterFactory extends Converter.Factory {

    /**
     * One Gson instance shared by all converters this factory creates.
     */
    private final Gson gson = new Gson();

    public static Crm6ConverterFactory create() {
        return new Crm6ConverterFactory();
    }

    private Crm6ConverterFactory() {
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new Crm6RequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Crm6ResponseConverter<>(gson, adapter);
    }
}

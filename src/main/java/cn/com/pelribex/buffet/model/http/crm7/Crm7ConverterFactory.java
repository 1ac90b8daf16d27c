/*
 * Retrofit converter factory that looks up a Gson TypeAdapter for each declared request or
 * response type. It wraps that adapter in a CRM7 request or response converter, and every
 * converter it creates shares the factory's one Gson instance.
 */
package cn.com.pelribex.buffet.model.http.crm7;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class Crm7ConverterFactory extends Converter.Factory {
    public static Crm7ConverterFactory create() {
        return new Crm7ConverterFactory();
    }

    private final Gson gson;

    private Crm7ConverterFactory() {
        gson = new Gson();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter comes from the full generic type, so a body such as
        // Crm7Request<ReadCardRequest> keeps its type argument.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Crm7RequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The response converter rewrites the envelope's string "content" before this adapter
        // reads it.
        return new Crm7ResponseConverter<>(gson, adapter);
    }
}

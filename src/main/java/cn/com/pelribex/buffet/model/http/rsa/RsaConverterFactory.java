/*
 * Retrofit converter factory that, regardless of type annotations, returns a new
 * RsaRequestConverter for every request body and a new RsaResponseConverter, given the target
 * type, for every response.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Deprecated
public class RsaConverterFactory extends Converter.Factory {
    /**
     * A plain constructor call; the factory holds no state.
     */
    public static RsaConverterFactory create() {
        return new RsaConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RsaRequestConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new RsaResponseConverter<>(type);
    }
}

/*
 * Runs three Retrofit converter factories through one helper. The helper parses a JSON sample into
 * the request type with Gson and converts it with the factory's request-body converter. It then
 * feeds the text that would be sent back in as a response body through the same factory's response
 * converter, and compares both objects by their Gson JSON. A form body counts as the encrypted
 * form: its first field must be "data" and must not contain the card number or bar code in plain
 * text. Other bodies are read out raw.
 */
package cn.com.pelribex.buffet.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import cn.com.pelribex.buffet.model.bean.request.crm6.QueryCardRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.crm7.ReadCardRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarCode;
import cn.com.pelribex.buffet.model.http.crm6.Crm6ConverterFactory;
import cn.com.pelribex.buffet.model.http.crm6.KeyProvider;
import cn.com.pelribex.buffet.model.http.crm7.Crm7ConverterFactory;
import cn.com.pelribex.buffet.model.http.rsa.RsaConverterFactory;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * Each server's converter pair: what the request side writes, answered as the server's body, reads back
 * on the response side as the same object.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterRoundTripTest {
    /**
     * One shared Gson builds the requests and serialises both sides for comparison. The factories
     * are asked for converters with empty annotation arrays.
     */
    private static final Gson GSON = new Gson();
    private static final Annotation[] NONE = new Annotation[0];

    @Test
    public void crm6BodyIsEncryptedAndDecryptsBack() throws Exception {
        KeyProvider.getInstance().setAesKey("0123456789ABCDEFGHIJKLMNOP");
        KeyProvider.getInstance().setSysType("3");
        roundTrip(Crm6ConverterFactory.create(), QueryCardRequestBean.class,
                "{\"cardno\":\"8800123\",\"needpwd\":\"0\",\"trueMoney\":36.8,\"operationeareaContent\":\"自助点餐\","
                        + "\"itemInfo\":[{\"code\":\"A01\"}]}");
    }

    @Test
    public void crm7ContentTravelsAsTextAndParsesBack() throws Exception {
        // getParameterized builds the type Crm7Request<ReadCardRequest>, so Gson fills content as
        // a ReadCardRequest rather than a map. The same Type goes to both converters.
        roundTrip(Crm7ConverterFactory.create(), TypeToken.getParameterized(Crm7Request.class, ReadCardRequest.class).getType(),
                "{\"appId\":\"kiosk\",\"companyId\":5,\"content\":{\"shopId\":88,\"terminalCode\":3,\"paramValue\":\"8800123\",\"accessToken\":\"t\"}}");
    }

    @Test
    public void payGatewayBodyIsEncryptedAndDecryptsBack() throws Exception {
        roundTrip(RsaConverterFactory.create(), PayBarCode.class,
                "{\"barCode\":\"134567890123456789\",\"money\":19.9,\"payWay\":2,\"orderid\":\"A1\",\"product\":\"自助餐\","
                        + "\"items\":[{\"itemid\":\"100\",\"itemname\":\"米饭\",\"price\":2.5,\"itemcount\":2}]}");
    }

    @SuppressWarnings("unchecked")
    private static void roundTrip(Converter.Factory factory, Type type, String json) throws Exception {
        Object request = GSON.fromJson(json, type);
        // The factory's converter is cast to accept any Object, because the request type is only
        // known at run time. The Retrofit argument is passed as null.
        RequestBody body = ((Converter<Object, RequestBody>) factory.requestBodyConverter(type, NONE, NONE, null)).convert(request);
        String sent;
        if (body instanceof FormBody) {
            // the encrypted servers read the form's data field
            assertEquals("data", ((FormBody) body).name(0));
            sent = ((FormBody) body).value(0);
            // These are the card number and bar code from the samples above. Seeing either one in
            // the sent value would mean the form carries plain JSON.
            assertFalse(sent, sent.contains("8800123") || sent.contains("134567890123456789"));
        } else {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sent = buffer.readUtf8();
        }
        // The text that was sent is answered as a JSON response and read back with the same type
        // the request was written with.
        Object readBack = factory.responseBodyConverter(type, NONE, null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), sent));
        // The comparison uses Gson JSON instead of equals, so the beans need no equals of their
        // own and every serialised field counts.
        assertEquals(GSON.toJson(request), GSON.toJson(readBack));
    }
}

/*
 * Retrofit declarations for the payment calls on the RSA base URL; each path is relative to that
 * base, and each reply is wrapped in HttpResult. Request objects sent with @Body are serialized by
 * the Gson converter that BuffetRsaClient installs.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.bean.request.wux.CancelOnlineRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.FaceAuthRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarCode;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarQuery;
import cn.com.pelribex.buffet.model.bean.response.wux.CancelOnlineResponse;
import cn.com.pelribex.buffet.model.bean.response.wux.CommPayInfoResponse;
import cn.com.pelribex.buffet.model.bean.response.wux.FaceAuthResponse;
import cn.com.pelribex.buffet.model.bean.response.wux.PayBarQueryResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BuffetRsaService {
    /**
     * Form-encoded POST: data goes in the URL query string, while sign goes in the form body.
     */
    @FormUrlEncoded
    @POST("tcsl/CommPayGetInfos.htm")
    Observable<HttpResult<CommPayInfoResponse>> getCommPayInfo(@Query("data") String data, @Field("sign") String sign);

    @POST("tcsl/CommPayGetFaceAuthinfo.htm")
    Observable<HttpResult<FaceAuthResponse>> faceAuth(@Body FaceAuthRequest request);

    @POST("tcsl/CommPayCancel.htm")
    Observable<HttpResult<CancelOnlineResponse>> cancel(@Body CancelOnlineRequest request);

    /**
     * The reply data is typed as Object, so Gson decodes it into generic maps, lists or
     * primitives.
     */
    @POST("tcsl/CommPayBarCode.htm")
    Observable<HttpResult<Object>> payBar(@Body PayBarCode request);

    @POST("tcsl/CommPayOrderQuery.htm")
    Observable<HttpResult<PayBarQueryResponse>> payBarQuery(@Body PayBarQuery payBarQuery);
}

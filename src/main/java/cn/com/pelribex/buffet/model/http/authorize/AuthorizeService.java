/*
 * Retrofit interface for the authorization call: auth posts an AuthParam as the body and returns
 * an Observable of the wrapped response, which ResponseFlatResult can unwrap.
 */
package cn.com.pelribex.buffet.model.http.authorize;

import cn.com.pelribex.buffet.model.bean.request.authorize.AuthParam;
import cn.com.pelribex.buffet.model.bean.response.authorize.AuthorizeRespone;
import cn.com.pelribex.buffet.model.bean.response.authorize.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 授权请求Service
 */

public interface AuthorizeService {

    @POST("api/buffet/auth")
    Observable<BaseResponse<AuthorizeRespone>> auth(@Body AuthParam authParam) ;


}

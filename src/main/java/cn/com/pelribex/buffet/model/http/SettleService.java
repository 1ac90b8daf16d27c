/*
 * Retrofit definition of the single settlement call, posting a SettleRequest to the relative path
 * pay under SettleClient's base URL.
 */
package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.bean.request.SettleRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.SettleResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SettleService {
    /**
     * 结算
     */
    @POST("pay")
    Observable<BuffetResponse<SettleResponse>> settle(@Body SettleRequest settleRequest);
}

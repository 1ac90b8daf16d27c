/*
 * Declares the Retrofit calls for app update information as RxJava2 Observables, keyed by shop id
 * in the path or in a query with an auth token header.
 */
package cn.com.pelribex.buffet.model.http.update;

import cn.com.pelribex.buffet.model.bean.response.AppNewUpdateResponse;
import cn.com.pelribex.buffet.model.bean.response.AppUpdateResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UpdateAppService {


    /**
     * The leading "/" resolves the path from the host root, so any path in the base URL is
     * dropped.
     */
    @GET("/{shopId}/appupdate")
    Observable<AppUpdateResponse> appUpdate(
            @Path("shopId") String shopId
    );

    /**
     * 获取app更新信息
     */
    @GET("/upgradeShop/getByShopId")
    Observable<AppNewUpdateResponse> appNewUpdate(
            @Header("TcslCy-AuthToken") String tokenForOrderOnePay,
            @Query("shopId") Long shopId);
}

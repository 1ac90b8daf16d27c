/*
 * Declares the update check call; in WxCommonClient the Gson JSON of the request bean is rewrapped
 * by WXCommonLogInterceptor as the "data" form field.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.bean.request.wux.AppUpdateRequestBean;
import cn.com.pelribex.buffet.model.bean.response.wux.AppUpdateResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WXCommonService {

    /**
     * 检查更新，返回更新
     */
    @POST("tcsl/GetAppUpdateInfo.htm")
    Observable<AppUpdateResponseBean> checkAppUpdate(
        @Body AppUpdateRequestBean body
    );

}

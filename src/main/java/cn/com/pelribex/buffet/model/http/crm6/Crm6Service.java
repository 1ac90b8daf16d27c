/*
 * Retrofit interface for the CRM6 card operations: card query, consume and undo. Each posts its
 * request bean through Crm6ConverterFactory, which sends it as an encrypted form. The paths have
 * no leading slash, so they resolve under the client's base address ending in crm/.
 */
package cn.com.pelribex.buffet.model.http.crm6;

import cn.com.pelribex.buffet.model.bean.request.crm6.ConsumeRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm6.QueryCardRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm6.UndoRequestBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.ConsumeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.QueryCardResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.UndoResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Crm6Service {

    @POST("QueryCardInfoForConsume.htm")
    Observable<QueryCardResponse> queryCard(@Body QueryCardRequestBean requestBean);

    @POST("CardConsumeAction.htm")
    Observable<ConsumeResponse> consume(@Body ConsumeRequestBean requestBean);

    @POST("CrmUndoOperation.htm")
    Observable<UndoResponse> undo(@Body UndoRequestBean requestBean);

}

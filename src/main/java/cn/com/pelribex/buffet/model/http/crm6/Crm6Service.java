package cn.com.pelribex.buffet.model.http.crm6;

import cn.com.pelribex.buffet.model.bean.request.crm6.ConsumeRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm6.QueryCardRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm6.UndoRequestBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.ConsumeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.QueryCardResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.UndoResponse;

import io.a.l;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Crm6Service {

    @POST("QueryCardInfoForConsume.htm")
    l<QueryCardResponse> queryCard(@Body QueryCardRequestBean requestBean);

    @POST("CardConsumeAction.htm")
    l<ConsumeResponse> consume(@Body ConsumeRequestBean requestBean);

    @POST("CrmUndoOperation.htm")
    l<UndoResponse> undo(@Body UndoRequestBean requestBean);

}

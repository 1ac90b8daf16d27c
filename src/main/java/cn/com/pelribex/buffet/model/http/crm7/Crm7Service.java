/*
 * Retrofit interface of CRM7 POST endpoints whose paths are resolved against the client's base
 * URL. Each call sends its payload wrapped in a Crm7Request body and emits the Crm7Response
 * envelope as an Observable. Crm7ResultFlatMap can then turn that envelope into content or an
 * error.
 */
package cn.com.pelribex.buffet.model.http.crm7;

import cn.com.pelribex.buffet.model.bean.request.crm7.ChargeRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.ChargeRulesRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7ConsumeRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.crm7.CrmTsRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.ReadCardRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.RevokeRequest;
import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeRule;
import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7ConsumeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;
import cn.com.pelribex.buffet.model.bean.response.crm7.CrmTsResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ReadCardResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Crm7Service {
    @POST("postrade/readMemberCardRSA.do")
    Observable<Crm7Response<ReadCardResponse>> readCard(@Body Crm7Request<ReadCardRequest> request);

    @POST("postrade/doThirdRechargeRSA.do")
    Observable<Crm7Response<ChargeResponse>> charge(@Body Crm7Request<ChargeRequest> request);

    /**
     * The server sends an array as the content string; after the converter re-parses it, the
     * adapter reads it as List<ChargeRule>.
     */
    @POST("postrade/listSuitableSavingMoneyRSA.do")
    Observable<Crm7Response<List<ChargeRule>>> getChargeRules(@Body Crm7Request<ChargeRulesRequest> request);

    /**
     * Posts to the validate-recharge path and returns a CrmTsResponse.
     */
    @POST("postrade/validataThirdRechargeRSA.do")
    Observable<Crm7Response<CrmTsResponse>> getCrmTs(@Body Crm7Request<CrmTsRequest> request);

    @POST("cy/doConsumeRSA.do")
    Observable<Crm7Response<Crm7ConsumeResponse>> consume(@Body Crm7Request<Crm7ConsumeRequest> request);

    /**
     * Uses the same request and response types as consume but posts to a different path.
     */
    @POST("cy/doConsumeV1.do")
    Observable<Crm7Response<Crm7ConsumeResponse>> consumeCy7V1(@Body Crm7Request<Crm7ConsumeRequest> request);

    /**
     * Raw envelope with no content type, which suits resultNullContent because it ignores content.
     */
    @POST("cy/revokeTrade.do")
    Observable<Crm7Response> revoke(@Body Crm7Request<RevokeRequest> request);
}

package cn.com.pelribex.buffet.model.http;

import cn.com.pelribex.buffet.model.bean.request.AdvRequest;
import cn.com.pelribex.buffet.model.bean.request.AggregateCheckTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.AggregateVerifyTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.BaseRequest;
import cn.com.pelribex.buffet.model.bean.request.CheckChargeRequest;
import cn.com.pelribex.buffet.model.bean.request.CheckMTTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.CheckOrderRequest;
import cn.com.pelribex.buffet.model.bean.request.ClearBillRequest;
import cn.com.pelribex.buffet.model.bean.request.CrmUrlRequest;
import cn.com.pelribex.buffet.model.bean.request.CySettleRequest;
import cn.com.pelribex.buffet.model.bean.request.DeviceRequest;
import cn.com.pelribex.buffet.model.bean.request.GetChargeTsRequest;
import cn.com.pelribex.buffet.model.bean.request.GetTokenRequest;
import cn.com.pelribex.buffet.model.bean.request.ItemUpdateRequest;
import cn.com.pelribex.buffet.model.bean.request.KvsRequest;
import cn.com.pelribex.buffet.model.bean.request.LanguageRequest;
import cn.com.pelribex.buffet.model.bean.request.MemberPriceRequest;
import cn.com.pelribex.buffet.model.bean.request.PayBarQueryRequest;
import cn.com.pelribex.buffet.model.bean.request.PayBarRequest;
import cn.com.pelribex.buffet.model.bean.request.PreSettleRequest;
import cn.com.pelribex.buffet.model.bean.request.RecommendRequest;
import cn.com.pelribex.buffet.model.bean.request.SendMessageRequest;
import cn.com.pelribex.buffet.model.bean.request.SettleRequest;
import cn.com.pelribex.buffet.model.bean.request.VerifyVipRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoQueryRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoRefundRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddOrderRequest;
import cn.com.pelribex.buffet.model.bean.response.AdvImageResponse;
import cn.com.pelribex.buffet.model.bean.response.AggregateTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.AppUpdateResponse;
import cn.com.pelribex.buffet.model.bean.response.BasicDataResponse;
import cn.com.pelribex.buffet.model.bean.response.BasicUrlResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.ClassItemsResponse;
import cn.com.pelribex.buffet.model.bean.response.CommonMethodResponse;
import cn.com.pelribex.buffet.model.bean.response.CrmUrlResponse;
import cn.com.pelribex.buffet.model.bean.response.DiscountResponse;
import cn.com.pelribex.buffet.model.bean.response.DocVersionBean;
import cn.com.pelribex.buffet.model.bean.response.GetChargeTsResponse;
import cn.com.pelribex.buffet.model.bean.response.GetTokenResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemBarCodeResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemClassResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemListResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemSizeResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemUpdateResponse;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.bean.response.LanguageResponse;
import cn.com.pelribex.buffet.model.bean.response.MethodGroupResponse;
import cn.com.pelribex.buffet.model.bean.response.MethodResponse;
import cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.bean.response.PayBarResponse;
import cn.com.pelribex.buffet.model.bean.response.PrintImageResponse;
import cn.com.pelribex.buffet.model.bean.response.QueueInfoResponse;
import cn.com.pelribex.buffet.model.bean.response.RecommendResponse;
import cn.com.pelribex.buffet.model.bean.response.SelfGuestResponse;
import cn.com.pelribex.buffet.model.bean.response.SetmealResponse;
import cn.com.pelribex.buffet.model.bean.response.SettleResponse;
import cn.com.pelribex.buffet.model.bean.response.SystemClassResponse;
import cn.com.pelribex.buffet.model.bean.response.VerifyAggregateTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.VerifyVipResponse;
import cn.com.pelribex.buffet.model.bean.response.YuanBaoPayResponse;
import cn.com.pelribex.buffet.model.bean.response.YuanBaoQueryResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 接口服务类
 */
public interface BuffetService {

    /**
     * 获取token
     */
    @POST("gettoken")
    Observable<BuffetResponse<GetTokenResponse>> getToken(@Body GetTokenRequest hallStatusRequest);

    /**
     * 验证外部CRM会员
     */
    @POST("verifycrm")
    Observable<BuffetResponse<VerifyVipResponse>> verifyCrm(@Body VerifyVipRequest verifyVipRequest);

    /**
     * 验证外部票据
     */
    @POST("verifyticket")
    Observable<BuffetResponse<VerifyAggregateTicketResponse>> verifyAggregateTicket(@Body AggregateVerifyTicketRequest verifyAggregateTicketRequest);

    /**
     * 查询外部票据
     */
    @POST("queryticket")
    Observable<BuffetResponse<AggregateTicketResponse>> queryAggregateTicket(@Body AggregateCheckTicketRequest queryAggregateTicketRequest);

    /**
     * 检测会员
     */
    @POST("memberprice")
    Observable<BuffetResponse<AddOrderResponse>> doMemberPrice(@Body MemberPriceRequest productRequest);

    /**
     * 请求自助人员类型
     */
    @POST("buffetpeopletype")
    Observable<BuffetResponse<SelfGuestResponse>> buffetPeopleType(@Body BaseRequest productRequest);

    /**
     * 请求版本
     */
    @POST("docversion")
    Observable<BuffetResponse<DocVersionBean>> requestDocVersion(@Body BaseRequest docVersionRequest);

    /**
     * 获取系统大类
     */
    @POST("itemsystemclasslist")
    Observable<BuffetResponse<SystemClassResponse>> requestSystemClasses(@Body BaseRequest systemClssesResquest);

    /**
     * 获取菜单大类
     */
    @POST("itemclasslist")
    Observable<BuffetResponse<ItemClassResponse>> requestItemClasses(@Body BaseRequest itemClassesRequest);

    /**
     * 获取菜单条码
     */
    @POST("itembarcode")
    Observable<BuffetResponse<ItemBarCodeResponse>> getItemBarCode(@Body BaseRequest itemBarCodeResquest);

    /**
     * 获取菜品规格
     */
    @POST("itemsizelist")
    Observable<BuffetResponse<ItemSizeResponse>> requestItemSizes(@Body BaseRequest itemSizeResquest);

    /**
     * 获取推荐菜单
     */
    @POST("recommenditemlist")
    Observable<BuffetResponse<RecommendResponse>> getRecommend(@Body RecommendRequest productRequest);

    /**
     * 获取做法分组
     */
    @POST("methodgroup")
    Observable<BuffetResponse<MethodGroupResponse>> requestMethodGroups(@Body BaseRequest methodsRequest);

    /**
     * 获取菜单信息
     */
    @POST("itemlist")
    Observable<BuffetResponse<ItemListResponse>> requestItems(@Body BaseRequest itemsRequest);

    /**
     * 上传系统版本信息
     */
    @POST("appupdate")
    Observable<BuffetResponse<AppUpdateResponse>> appUpdate(@Body DeviceRequest appUpdateRequest);

    /**
     * 获取菜谱加价
     */
    @POST("allmethodlist")
    Observable<BuffetResponse<CommonMethodResponse>> requestCommonMethods(@Body BaseRequest commonMethodsRequest);

    /**
     * 获取订菜条件菜单加价
     */
    @POST("methodlist")
    Observable<BuffetResponse<MethodResponse>> requestMethods(@Body BaseRequest methodsRequest);

    /**
     * 获取套餐
     */
    @POST("setmeallist")
    Observable<BuffetResponse<SetmealResponse>> requestSetmeals(@Body BaseRequest setmealRequest);

    /**
     * 获取新订菜接口
     */
    @POST("addorder")
    Observable<BuffetResponse<AddOrderResponse>> requestAddOrder(@Body AddOrderRequest addOrderRequest);

    /**
     * 检查是否有可撤销的菜
     */
    @POST("checkorder")
    Observable<BuffetResponse> checkorder(@Body CheckOrderRequest checkOrderRequest);

    /**
     * 获取推广图
     */
    @POST("advimages")
    Observable<BuffetResponse<AdvImageResponse>> requestAdvImages(@Body AdvRequest advRequest);

    /**
     * 获取积分
     */
    @POST("getchargets")
    Observable<BuffetResponse<GetChargeTsResponse>> getChargeTs(@Body GetChargeTsRequest getChargeTsRequest);

    /**
     * 校验积分
     */
    @POST("checkcharge")
    Observable<BuffetResponse> checkCharge(@Body CheckChargeRequest checkChargeRequest);

    /**
     * 发送异常信息
     */
    @POST("sendexceptionmessage")
    Observable<BuffetResponse> pushMessage(@Body SendMessageRequest sendMessageRequest);

    /**
     * 扫码支付宝/微信付款
     */
    @POST("paybarcode")
    Observable<BuffetResponse<PayBarResponse>> payBar(@Body PayBarRequest payBarRequest);

    /**
     * 支付宝/微信付款查询
     */
    @POST("getbillsettlestate")
    Observable<BuffetResponse<PayBarQueryResponse>> payBarQuery(@Body PayBarQueryRequest payBarQueryRequest);

    /**
     * 元宝付款
     */
    @POST("yuanbaopay")
    Observable<BuffetResponse<YuanBaoPayResponse>> payYuanBao(@Body YuanBaoPayRequest yuanBaoPayRequest);

    /**
     * 元宝付款查询
     */
    @POST("queryyuanbaopay")
    Observable<BuffetResponse<YuanBaoQueryResponse>> queryYuanBao(@Body YuanBaoQueryRequest yuanBaoQueryRequest);

    /**
     * 元宝取消
     */
    @POST("yuanbaopayrefund")
    Observable<BuffetResponse> cancelYuanBao(@Body YuanBaoRefundRequest yuanBaoRefundRequest);

    /**
     * 预结算
     */
    @POST("presettle")
    Observable<BuffetResponse> preSettle(@Body PreSettleRequest preSettleRequest);

    /**
     * 结算
     */
    @POST("pay")
    Observable<BuffetResponse<SettleResponse>> settle(@Body SettleRequest settleRequest);

    /**
     * 结算
     */
    @POST("settle")
    Observable<BuffetResponse<SettleResponse>> cySettle(@Body CySettleRequest cySettleRequest);

    /**
     * 结算（v2）
     */
    @POST("settlev2")
    Observable<BuffetResponse<SettleResponse>> cySettleV2(@Body CySettleRequest cySettleRequest);

    /**
     * 检查美团券
     */
    @POST("checkmtticket")
    Observable<BuffetResponse<CheckMTTicketResponse>> checkTicket(@Body CheckMTTicketRequest checkMTTicketRequest);

    /**
     * 洗台
     */
    @POST("clearbill")
    Observable<BuffetResponse> clearBill(@Body ClearBillRequest clearBillRequest);

    /**
     * 获取等待时间
     */
    @POST("remainingtime")
    Observable<BuffetResponse<KvsResponse>> kvsInfo(@Body BaseRequest getKvsRequest);

    /**
     * 获取打印图片
     */
    @POST("printimg")
    Observable<BuffetResponse<PrintImageResponse>> getPrintImage(@Body AdvRequest printImageRequest);

    /**
     * 获取队列信息
     */
    @POST("getcountunservefinish")
    Observable<BuffetResponse<QueueInfoResponse>> getQueueInfo(@Body KvsRequest getQueueInfoRequest);

    /**
     * 获取基础地址信息
     */
    @POST()
    Observable<BasicUrlResponse> requestBaseUrl(@Url String urlPrefix);

    /**
     * CRM登录，获取CRM地址
     */
    @POST("crmlogin")
    Observable<BuffetResponse<CrmUrlResponse>> getCrmUrl(@Body CrmUrlRequest crmUrlRequest);

    /**
     * 获取基础数据
     */
    @POST("link")
    Observable<BuffetResponse<BasicDataResponse>> requestBaseData(@Body DeviceRequest basicDataRequest);

    /**
     * 获取优惠信息
     */
    @POST("getfulloff")
    Observable<BuffetResponse<DiscountResponse>> requestDiscount(@Body BaseRequest discountRequest);

    /**
     * 同步菜单
     */
    @POST("itemupdate")
    Observable<BuffetResponse<ItemUpdateResponse>> requestItemUpdate(@Body ItemUpdateRequest itemUpdateRequest);

    /**
     * 获取类别菜品
     */
    @POST("classitems")
    Observable<BuffetResponse<ClassItemsResponse>> requestClassItems(@Body BaseRequest baseRequest);

    /**
     * 获取国际化信息
     */
    @POST("archinternational")
    Observable<BuffetResponse<LanguageResponse>> requestLanguage(@Body LanguageRequest languageRequest);

}

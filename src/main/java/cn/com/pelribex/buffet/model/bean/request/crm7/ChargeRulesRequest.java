package cn.com.pelribex.buffet.model.bean.request.crm7;

public class ChargeRulesRequest {
}

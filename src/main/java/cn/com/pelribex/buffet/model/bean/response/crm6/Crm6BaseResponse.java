package cn.com.pelribex.buffet.model.bean.response.crm6;

public class Crm6BaseResponse {
}

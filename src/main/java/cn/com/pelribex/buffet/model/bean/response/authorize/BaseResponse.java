package cn.com.pelribex.buffet.model.bean.response.authorize;

public class BaseResponse<T> {
}

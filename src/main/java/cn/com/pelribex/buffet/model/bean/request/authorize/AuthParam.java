package cn.com.pelribex.buffet.model.bean.request.authorize;

public class AuthParam {
}

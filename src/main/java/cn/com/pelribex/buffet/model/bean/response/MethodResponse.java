package cn.com.pelribex.buffet.model.bean.response;

public class MethodResponse {
}

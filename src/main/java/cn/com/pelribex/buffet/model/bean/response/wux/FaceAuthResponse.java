package cn.com.pelribex.buffet.model.bean.response.wux;

public class FaceAuthResponse {
}

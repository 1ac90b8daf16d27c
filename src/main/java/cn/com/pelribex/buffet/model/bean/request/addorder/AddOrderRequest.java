package cn.com.pelribex.buffet.model.bean.request.addorder;

public class AddOrderRequest {
}

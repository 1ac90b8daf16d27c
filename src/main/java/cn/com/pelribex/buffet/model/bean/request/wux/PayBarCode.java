package cn.com.pelribex.buffet.model.bean.request.wux;

public class PayBarCode {
}

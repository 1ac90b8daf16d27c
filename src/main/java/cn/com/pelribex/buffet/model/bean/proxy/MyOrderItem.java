package cn.com.pelribex.buffet.model.bean.proxy;

public class MyOrderItem<T> {
}

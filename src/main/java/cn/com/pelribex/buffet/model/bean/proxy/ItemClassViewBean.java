package cn.com.pelribex.buffet.model.bean.proxy;

public class ItemClassViewBean {
}

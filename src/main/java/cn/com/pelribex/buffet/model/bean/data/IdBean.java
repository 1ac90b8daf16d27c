package cn.com.pelribex.buffet.model.bean.data;

public class IdBean {
}

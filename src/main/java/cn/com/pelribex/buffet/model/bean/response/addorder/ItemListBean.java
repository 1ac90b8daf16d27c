package cn.com.pelribex.buffet.model.bean.response.addorder;

public class ItemListBean {
}

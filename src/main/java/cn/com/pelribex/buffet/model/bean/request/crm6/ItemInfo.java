package cn.com.pelribex.buffet.model.bean.request.crm6;

public class ItemInfo {
}

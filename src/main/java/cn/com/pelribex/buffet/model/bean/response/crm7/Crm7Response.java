package cn.com.pelribex.buffet.model.bean.response.crm7;

public class Crm7Response<T> {
}

package cn.com.pelribex.buffet.model.bean.js;

public class CrmParam {
}

package cn.com.pelribex.buffet.model.bean.js;

public class Crm7PreConsumeBean {
}

package cn.com.pelribex.buffet.model.bean.data;

//http获取的基类bean
public abstract class BaseHttpData {
}

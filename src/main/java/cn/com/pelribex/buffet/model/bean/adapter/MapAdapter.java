package cn.com.pelribex.buffet.model.bean.adapter;

public class MapAdapter {
}

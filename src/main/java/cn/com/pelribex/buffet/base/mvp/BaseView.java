package cn.com.pelribex.buffet.base.mvp;

/**
 * View基类
 */
@Deprecated
public interface BaseView {
}

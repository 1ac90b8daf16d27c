package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.LanguageBean;

import java.util.List;

/**
 * Name lookups, one method per kind of entry. The meaning of the id argument depends on the
 * method, and the shop lookups take no id at all.
 */
public interface LanguageDao {

    /**
     * 插入数据
     *
     * @param list 数据
     */
    void insertList(List<LanguageBean> list);


    /**
     * 查询系统分类名称
     *
     * @param id 系统分类Id
     * @return 系统分类名称
     */
    LanguageBean getItemSystemClassName(long id);

    /**
     * 查询商品分类名称
     *
     * @param id 商品分类Id
     */
    LanguageBean getItemClassName(long id);

    /**
     * 查询商品名称
     *
     * @param id 商品Id
     */
    LanguageBean getItemName(long id);

    /**
     * 查询规格名称
     *
     * @param id 规格Id
     * @return 规格名称
     */
    LanguageBean getItemSizeName(long id);

    /**
     * 查询单位名称
     *
     * @param id 单位Id
     * @return 单位名称
     */
    LanguageBean getUnitName(long id);

    /**
     * 查询做法组名称
     *
     * @param id 做法组Id
     * @return 做法组名称
     */
    LanguageBean getMethodGroupName(long id);

    /**
     * 查询做法名称
     *
     * @param id 做法Id
     * @return 做法名称
     */
    LanguageBean getMethodName(long id);

    /**
     * 查询套餐组名称
     *
     * @param id 套餐组Id
     * @return 套餐组名称
     */
    LanguageBean getPkgGroupName(long id);

    /**
     * 查询店铺名称
     *
     * @return 店铺名称
     */
    LanguageBean getShopName();

    /**
     * 查询店铺地址
     * @return 店铺地址
     */
    LanguageBean getShopAddress();

    /**
     * Takes no id or list, so it cannot be limited to one entry or one kind of name.
     */
    void clearTable();

}

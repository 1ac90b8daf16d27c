/*
 * Declares bulk insert, table clearing and lookups for MethodBean rows, by their own id or by the
 * item they belong to.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.MethodBean;

import java.util.List;

/**
 * 数据库MethodDao
 */

public interface MethodDao {

    void insertMethods(List<MethodBean> methods);

    void clearTable();

    MethodBean queryMethod(long id);

    // 查询指定商品口味
    List<MethodBean> queryItemMethods(long itemId);

    // 查询指定商品口味
    List<MethodBean> queryItemMethodsNoPrice(long itemId);
}

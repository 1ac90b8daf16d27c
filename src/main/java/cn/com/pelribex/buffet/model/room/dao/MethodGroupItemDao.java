/*
 * Declares bulk insert and table clearing for MethodGroupItem rows.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.MethodGroupItem;

import java.util.List;

public interface MethodGroupItemDao {

    void insertMethods(List<MethodGroupItem> methods);

    void clearTable();

}

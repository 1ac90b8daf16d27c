/*
 * Declares bulk insert, table clearing and a per-item lookup for MethodGroup rows.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.MethodGroup;

import java.util.List;

public interface MethodGroupDao {

    void insertGroups(List<MethodGroup> groups);

    void clearTable();

    // 根据商品查询做法类型
    List<MethodGroup> getGroupsByItem(long itemId);


}

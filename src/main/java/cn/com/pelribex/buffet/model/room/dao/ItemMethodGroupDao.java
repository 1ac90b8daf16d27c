/*
 * Declares batch insert, clearing and per-item ordered lookup of ItemMethodGroup rows.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.ItemMethodGroup;

import java.util.List;

public interface ItemMethodGroupDao {
    void insertItemGroups(List<ItemMethodGroup> group);

    void clearTable();

    List<ItemMethodGroup> getGroupsByItem(long itemId);
}

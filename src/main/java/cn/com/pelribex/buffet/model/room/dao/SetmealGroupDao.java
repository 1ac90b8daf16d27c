/*
 * Declares bulk insert, lookup by set meal id and clearing of set meal group records.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;

import java.util.List;

public interface SetmealGroupDao {
    void insertSetmealGroups(List<SetMealGroup> groupItems);

    List<SetMealGroup> queryGroupBy(long setmealId);

    void clearTable();
}

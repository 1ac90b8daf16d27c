/*
 * Declares bulk insert, full clear and single lookup by id for item_system_class rows.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.SystemClassBean;

import java.util.List;

public interface SystemClassDao {
    void insertItemClasses(List<SystemClassBean> classBeans);

    void clearTable();

    SystemClassBean queryById(long id);
}

/*
 * Declares storage and lookup of item_class rows: batch insert, wiping, ordered listing, lookup by
 * id and visible-category ids.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;

import java.util.List;

public interface ItemClassDao {

    void insertItemClasses(List<ItemClassBean> classes);

    void clearTable();

    List<ItemClassBean> queryItems();

    ItemClassBean queryById(long id);

    // 查询含有未售罄商品的分类id
    List<Long> queryVisibleClassIds();
}

/*
 * Declares bulk insert, clearing and a single-row lookup by item and size of guest records.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.SelfGuestBean;

import java.util.List;

public interface SelfGuestDao {

    void insertItems(List<SelfGuestBean> itemList);

    void clearTable();

    SelfGuestBean queryItem(long itemId, long itemSizeId);
}

/*
 * Declares operations on item size rows: batch insert, clearing, listing and lookups for one item,
 * and lists of limited and cleared sizes. It also declares per-size limit and clear updates and
 * bulk resets of both.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;

import java.util.List;

public interface ItemSizeDao {

    void insertItemSizes(List<ItemSizeBean> sizes);

    void clearTable();

    List<ItemSizeBean> queryItemSizes(long itemId);

    ItemSizeBean queryDefaultItemSize(long itemId);

    ItemSizeBean queryItemSize(long id, long itemId);

    List<ItemSizeBean> queryLimitedItemSizes();

    List<ItemSizeBean> queryClearedItemSizes();

    void updateLimit(long itemId, long sizeId, double limit);

    void updateClear(long itemId, long sizeId, int clear);

    void resetUnLimit();

    void resetUnClear();
}

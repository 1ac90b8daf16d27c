/*
 * Declares the item table operations: single and batch insert, clearing, and lookups by id, QR
 * code, barcode, name and class id. It also declares querySetItems and queryVisibleClasses, plus
 * updating and resetting the per-item limit and clear values.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.ItemBean;

import java.util.List;

public interface ItemDao {

    void insertItem(ItemBean item);

    void insertItems(List<ItemBean> items);

    void clearTable();

    List<ItemBean> queryItems();

    ItemBean queryItemsById(long id);

    List<ItemBean> queryItemsByQrCode(String qrCode);

    ItemBean queryItemsByBarCode(String barCode);

    List<ItemBean> queryItemsByName(String name);

    List<ItemBean> queryItems(long classId);

    List<ItemBean> querySetItems();

    List<Long> queryVisibleClasses();

    // 更新item售罄限制
    void updateLimit(long itemId, double limit);

    // 更新item售罄
    void updateClear(long itemId, int clear);

    // 重置item售罄限制
    void resetUnLimit();

    // 重置item售罄取消
    void resetUnClear();
}

package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.ItemBarCodeBean;

import java.util.List;

/**
 * Stores and clears item_bar_code rows, and returns the list of rows that match a barcode keyword.
 */
public interface ItemBarCodeDao {

    void insertItems(List<ItemBarCodeBean> items);

    void clearTable();

    List<ItemBarCodeBean> queryItemByBarCode(String keyWord);
}

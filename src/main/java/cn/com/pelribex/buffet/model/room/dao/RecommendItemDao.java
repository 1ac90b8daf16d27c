/*
 * Declares bulk insert, clearing and lookup of recommendation rows that match currently ordered
 * items.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.RecommendItem;

import java.util.List;

public interface RecommendItemDao {

    void insertItems(List<RecommendItem> itemList);

    void clearTable();

    List<RecommendItem> findRecommendItems();

}

/*
 * Declares bulk insert, clearing, ordered listing and counting of promotional image records.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;

import java.util.List;

public interface PromoteImageDao {

    void insertItems(List<PromoteImageBean> itemList);

    void clearTable();

    List<PromoteImageBean> queryItems();

    int countAll();

}

package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;

import java.util.List;

/**
 * Write, wipe and ordered read of the adv_image rows, each run as SQL by AdvImageDao_Impl.
 */
public interface AdvImageDao {

    void insertItems(List<AdvImageBean> itemList);

    void clearTable();

    List<AdvImageBean> queryItems();
}

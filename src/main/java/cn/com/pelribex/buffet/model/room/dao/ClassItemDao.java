package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.ClassItem;

import java.util.List;

/**
 * Bulk insert and full wipe of class_items rows, with no read; ClassItemDao_Impl runs both.
 */
public interface ClassItemDao {

    void insertItems(List<ClassItem> items);

    void clearTable();
}

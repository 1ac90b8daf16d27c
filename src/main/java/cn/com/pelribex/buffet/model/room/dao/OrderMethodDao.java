/*
 * Declares how method rows attached to orders are read by order id, inserted in bulk, and deleted
 * by order, by parent order or all at once.
 */
package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;

import java.util.List;

public interface OrderMethodDao {

    List<OrderMethodBean> queryOrderMethods(long orderId);

    void insertMethods(List<OrderMethodBean> list);

    void clearTable();

    void deleteByOrderId(long orderId);

    void deleteByParentOrderId(long parentOrderId);
}

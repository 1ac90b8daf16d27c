/*
 * Declares the operations on stored orders that callers rely on: list and single-row lookups by
 * id, parent id, item, size and state; aggregate quantities and prices; and insert, update and
 * delete calls. Methods returning LiveData hand back an observable value that updates as the data
 * changes, while the others return a one-time result.
 */
package cn.com.pelribex.buffet.model.room.dao;

import android.arch.lifecycle.LiveData;

import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;

import java.util.List;

public interface OrderDao {

    List<NormalOrderBean> queryOrdersByParentId(long parentId);

    List<NormalOrderBean> queryOrdersByItemId(long itemId);

    List<NormalOrderBean> queryOrders();

    LiveData<List<NormalOrderBean>> queryLiveOrders();

    LiveData<Double> queryOrderNumber();

    LiveData<Double> queryOrderPrice();

    double queryOrderDisCountPrice();

    BaseOrderBean queryOrderBy(long id);

    int getDepositNumber();

    List<BaseOrderBean> queryOrderListBy(long itemId, long itemSizeId, int state);

    /**
     * Overloads queryOrderBy(long): this form matches on item, size and state instead of the row
     * id.
     */
    BaseOrderBean queryOrderBy(long itemId, long itemSizeId, int state);

    double queryOrderedNumber(long itemId, long sizeId);

    double queryOrderedNumber(long itemId);

    double queryDisItemPriceByItems(long itemId);

    double queryDisItemPriceByClass(long itemSizeId);

    long insertItem(BaseOrderBean item);

    void insertItem(List<BaseOrderBean> item);

    void updateItem(BaseOrderBean item);

    void deleteItem(BaseOrderBean item);

    void deleteById(long id);

    void deleteByParentId(long parentId);

    void clearTable();

    void clearOrder();
}

/*
 * Groups one order record with its item and the set-meal sub-items listed under it. The fields are
 * only stored and returned; nothing here checks that the sub-items belong to that item or that
 * order.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;

import java.util.List;

//订单套餐子商品所属分组 新增数据模型
public class SetOrderItem {
    private BaseOrderBean orderBean;
    private ItemBean itemBean;//商品
    /**
     * The setter keeps the caller's list itself, so later edits to that list show through
     * getSubItemList.
     */
    private List<SetItemExtend> subItemList;

    public ItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(ItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public List<SetItemExtend> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(List<SetItemExtend> subItemList) {
        this.subItemList = subItemList;
    }

    public BaseOrderBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(BaseOrderBean orderBean) {
        this.orderBean = orderBean;
    }
}

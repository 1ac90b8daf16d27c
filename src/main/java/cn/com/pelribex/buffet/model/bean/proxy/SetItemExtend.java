/*
 * Extends ItemBeanExtend with the data one set-meal sub-item needs: its SetMealItem, the group it
 * belongs to, a pending add amount and an add limit.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;

//套餐分组子商品扩展数据模型
public class SetItemExtend extends ItemBeanExtend {
    private double toAddNumber;//想加入购物车的数量
    private SetMealItem setMealItem;
    /**
     * Holds -1 until setLimit is called.
     */
    private double limit = -1;//该商品在套餐中允许的加购上限
    private SetMealGroup group;//所属套餐分组

    public SetMealItem getSetMealItem() {
        return setMealItem;
    }

    public void setSetMealItem(SetMealItem setMealItem) {
        this.setMealItem = setMealItem;
    }

    public SetMealGroup getGroup() {
        return group;
    }

    public void setGroup(SetMealGroup group) {
        this.group = group;
    }

    public String getStringKey() {
        // Joins group ID, item ID and size ID with underscores, so group 3, item 15 and size 2
        // give the key 3_15_2. setMealItem must be set first, or the call throws a
        // NullPointerException.
        return getSetMealItem().getSetmealGroupId() + "_" + getSetMealItem().getItemId() + "_" + getSetMealItem().getSizeId();
    }

    public double getToAddNumber() {
        return toAddNumber;
    }

    public void setToAddNumber(double toAddNumber) {
        this.toAddNumber = toAddNumber;
    }

    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }
}

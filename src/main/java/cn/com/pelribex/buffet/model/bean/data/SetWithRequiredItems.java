/*
 * Holds an item together with a list of set-meal entries, which per the note below are the
 * required sub-items when the item is a set meal. The accessors only store and return the
 * references.
 */
package cn.com.pelribex.buffet.model.bean.data;

import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealItem;

import java.util.List;

//如果当前商品是套餐商品，其中必选的子套餐
public class SetWithRequiredItems {
    private ItemBean itemBean;
    private List<SetMealItem> subList;

    public ItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(ItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public List<SetMealItem> getSubList() {
        return subList;
    }

    public void setSubList(List<SetMealItem> subList) {
        this.subList = subList;
    }
}

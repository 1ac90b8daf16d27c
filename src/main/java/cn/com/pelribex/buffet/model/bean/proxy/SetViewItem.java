/*
 * Gathers the state for one set-meal view: its groups, the sub-items under each key, a map of
 * check values, the parent item, and a flat list built for a RecyclerView. Every field is a plain
 * reference set by callers.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;

import java.util.List;
import java.util.Map;

public class SetViewItem {
    private List<SetMealGroup> groupList;
    /**
     * Keys are boxed Long values, so a lookup with a primitive long autoboxes before the lookup; a
     * missing key gives null, not an empty list.
     */
    private Map<Long, List<SetItemExtend>> itemMap;
    /**
     * Values are boxed Double, so reading a missing key into a primitive double throws a
     * NullPointerException when it unboxes.
     */
    private Map<String, Double> groupCheckMap;
    private ItemBeanExtend itemBeanExtend;
    /**
     * The list holds Object, so it can mix element types, and a reader must check each element's
     * class before casting.
     */
    private List<Object> dataList;//构造便于recyclerview显示的list

    public List<SetMealGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<SetMealGroup> groupList) {
        this.groupList = groupList;
    }

    public Map<Long, List<SetItemExtend>> getItemMap() {
        return itemMap;
    }

    public void setItemMap(Map<Long, List<SetItemExtend>> itemMap) {
        this.itemMap = itemMap;
    }

    public ItemBeanExtend getItemBeanExtend() {
        return itemBeanExtend;
    }

    public void setItemBeanExtend(ItemBeanExtend itemBeanExtend) {
        this.itemBeanExtend = itemBeanExtend;
    }

    public Map<String, Double> getGroupCheckMap() {
        return groupCheckMap;
    }

    public void setGroupCheckMap(Map<String, Double> groupCheckMap) {
        this.groupCheckMap = groupCheckMap;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }
}

/*
 * Reply body holding the item class list and an integer sysClass; both are read-only, and the
 * getter hands back the stored list itself, not a copy.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;

import java.util.List;

public class ItemClassResponse extends BaseHttpData {
    private int sysClass;
    private List<ItemClassBean> itemClassList;

    public int getSysClass() {
        return sysClass;
    }

    public List<ItemClassBean> getItemClassList() {
        return itemClassList;
    }
}

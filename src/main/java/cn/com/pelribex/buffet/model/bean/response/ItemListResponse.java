/*
 * Reply body wrapping the item list; getItemList returns the stored list itself, so callers share
 * it.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;

import java.util.List;

public class ItemListResponse extends BaseHttpData {
    private List<ItemBean> itemList;

    public List<ItemBean> getItemList() {
        return itemList;
    }
}

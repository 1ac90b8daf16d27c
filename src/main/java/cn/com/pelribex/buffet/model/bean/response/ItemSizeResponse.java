/*
 * Reply body wrapping the list of item sizes; the getter returns the stored list itself rather
 * than a copy.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;

import java.util.List;

public class ItemSizeResponse extends BaseHttpData {
    private List<ItemSizeBean> itemSizeList;

    public List<ItemSizeBean> getItemSizeList() {
        return itemSizeList;
    }
}

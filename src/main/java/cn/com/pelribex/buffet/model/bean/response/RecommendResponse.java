/*
 * Reply body wrapping the recommended items as RecommendItem entries; the getter returns the
 * stored list itself, not a copy.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.RecommendItem;

import java.util.List;

public class RecommendResponse extends BaseHttpData {
    private List<RecommendItem> itemList;

    public List<RecommendItem> getItemList() {
        return itemList;
    }
}

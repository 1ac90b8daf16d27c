/*
 * Callbacks that a buffet screen's host receives when the customer picks a set meal, an item
 * within a class, an item size, or a whole item bean.
 */
package cn.com.pelribex.buffet.page.buffet;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;

public interface BuffetActionListener extends AttachHost {
    public void onSetMealSelected(long id);
    public void onItemSelected(long classId, long itemId);
    public void onItemSpecSelected(long itemId, long itemSizeId, String sizeName);
    public void onItemBeanSelected(ItemBeanExtend item);
}

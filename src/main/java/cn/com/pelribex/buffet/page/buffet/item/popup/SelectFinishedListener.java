package cn.com.pelribex.buffet.page.buffet.item.popup;

import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;

public interface SelectFinishedListener {

    /**
     * Called when selection for the given item is finished.
     */
    void onSelectFinished(ItemBeanExtend item);
}

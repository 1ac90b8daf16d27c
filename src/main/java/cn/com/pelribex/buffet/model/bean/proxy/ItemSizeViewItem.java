/*
 * Adapts an ItemSizeBean to AbsSimpleFlowItem so a size can be listed by name and ID.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;

public class ItemSizeViewItem extends AbsSimpleFlowItem {
    private ItemSizeBean sizeBean;

    @Override
    public String getName() {
        // When no bean is set, getName returns null and getId returns 0.
        return sizeBean == null ? null : sizeBean.getName();
    }

    @Override
    public long getId() {
        return sizeBean == null ? 0 : sizeBean.getId();
    }

    public ItemSizeBean getSizeBean() {
        return sizeBean;
    }

    public void setSizeBean(ItemSizeBean sizeBean) {
        this.sizeBean = sizeBean;
    }
}

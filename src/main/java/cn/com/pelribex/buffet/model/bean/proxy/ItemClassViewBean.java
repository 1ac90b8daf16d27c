/*
 * Wraps an ItemClassBean with the display name, image URL, show flag and selection state that a
 * class list row binds to.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import android.databinding.BaseObservable;

import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;

/**
 * An item class as the class list shows it. Only selected notifies the bound view.
 */
public class ItemClassViewBean extends BaseObservable {
    private ItemClassBean bean;
    private boolean show;
    private String displayName;
    private String imageUrl;
    private boolean selected;

    public ItemClassBean getBean() {
        return bean;
    }

    public void setBean(ItemClassBean bean) {
        this.bean = bean;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * show, displayName and imageUrl change without notifying, so a bound view keeps the old value
     * until it is bound again.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The field is set before notifying, so observers that read isSelected in response see the
        // new value.
        this.selected = selected;
        //数据绑定的属性 id
        notifyPropertyChanged(9);
    }
}

/*
 * Wraps an item for display and ordering. It pairs the stored item with its chosen size, class and
 * selected methods, and adds flags, counts and display text. It extends the data-binding
 * BaseObservable, but only the setters for kvsText, kvsVisibility, kvsEnable and orderCount send
 * change notices, so views bound to other fields do not refresh on their own. count and orderCount
 * are separate doubles and allow fractional amounts.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import android.databinding.BaseObservable;
import android.view.View;

import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;

import java.util.List;

public class ItemBeanExtend extends BaseObservable {
    /**
     * hasMultiSize and hasMethod are set by callers; they are not derived from sizeBean or
     * selectedMethodList here, so they can disagree with those fields.
     */
    private boolean hasMultiSize;
    private boolean hasMethod;
    private List<ItemMethod> selectedMethodList;
    private ItemBean itemBean;
    private ItemSizeBean sizeBean;
    private ItemClassBean classBean;
    private String imageUrl;
    private String kvsText;
    /**
     * Starts as View.GONE, so a bound kvs view stays hidden until setKvsVisibility is called with
     * View.VISIBLE or View.INVISIBLE.
     */
    private int kvsVisibility = View.GONE;
    private boolean isKvsEnable;
    /**
     * count is independent of orderCount: setting count sends no change notice, while setting
     * orderCount does.
     */
    private double count;
    private double orderCount;
    private String displayName;
    private String displayUnit;
    private CheckMTTicketResponse ticketBean;
    private boolean isClear;

    /**
     * @return 商品
     */
    public ItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(ItemBean itemBean) {
        this.itemBean = itemBean;
    }

    /**
     * @return 规格
     */
    public ItemSizeBean getSizeBean() {
        return sizeBean;
    }

    public void setSizeBean(ItemSizeBean sizeBean) {
        this.sizeBean = sizeBean;
    }

    /**
     * @return 当前已选择的做法
     */
    public List<ItemMethod> getSelectedMethodList() {
        return selectedMethodList;
    }

    public void setSelectedMethodList(List<ItemMethod> selectedMethodList) {
        this.selectedMethodList = selectedMethodList;
    }

    /**
     * @return 是否具有多种规格
     */
    public boolean isHasMultiSize() {
        return hasMultiSize;
    }

    public void setHasMultiSize(boolean hasMultiSize) {
        this.hasMultiSize = hasMultiSize;
    }

    /**
     * @return 是否具有做法
     */
    public boolean isHasMethod() {
        return hasMethod;
    }

    public void setHasMethod(boolean hasMethod) {
        this.hasMethod = hasMethod;
    }

    public ItemClassBean getClassBean() {
        return classBean;
    }

    public void setClassBean(ItemClassBean classBean) {
        this.classBean = classBean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKvsText() {
        return kvsText;
    }

    public void setKvsText(String kvsText) {
        this.kvsText = kvsText;
        // notifyPropertyChanged takes a binding property ID. The literal IDs used here (4, 1, 2
        // and 5) must match the IDs the bound layouts expect, or the view will not update.
        notifyPropertyChanged(4);
    }

    public int getKvsVisibility() {
        return kvsVisibility;
    }

    public void setKvsVisibility(int kvsVisibility) {
        this.kvsVisibility = kvsVisibility;
        notifyPropertyChanged(1);
    }

    public boolean isKvsEnable() {
        return isKvsEnable;
    }

    public void setKvsEnable(boolean kvsEnable) {
        isKvsEnable = kvsEnable;
        notifyPropertyChanged(2);
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        // No change notice is sent here, so a view bound to count keeps showing its old value
        // until another notice or a rebind.
        this.count = count;
    }

    public double getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(double orderCount) {
        this.orderCount = orderCount;
        notifyPropertyChanged(5);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public void setDisplayUnit(String displayUnit) {
        this.displayUnit = displayUnit;
    }

    public CheckMTTicketResponse getTicketBean() {
        return ticketBean;
    }

    public void setTicketBean(CheckMTTicketResponse ticketBean) {
        this.ticketBean = ticketBean;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        // isClear is only stored; nothing in this class reads it or resets other fields when it
        // changes.
        isClear = clear;
    }
}

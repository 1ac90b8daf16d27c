/*
 * Observable model for a group header in the unit list, holding title, subtitle, count, visibility
 * and expanded state, plus its UnitItem children and a generic data payload. Only setSubtitle,
 * setVisibility and setExpanded notify bound views, each with its own data-binding property id.
 * The other setters don't notify, so their values must be in place before binding or be followed
 * by a rebind. visibility starts as View.GONE.
 */
package cn.com.pelribex.buffet.page.buffet.item.adapter;

import android.databinding.BaseObservable;
import android.view.View;

import java.util.List;

public class UnitHeader<T> extends BaseObservable {
    private String              title;
    private T                   data;
    private List<UnitItem>      children;
    private int                 sortIndex;
    private int                 count;
    private String              subtitle;
    private int                 visibility = View.GONE;
    private boolean             expanded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<UnitItem> getChildren() {
        return children;
    }

    public void setChildren(List<UnitItem> children) {
        this.children = children;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        //数据绑定的属性 id
        notifyPropertyChanged(4);
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        notifyPropertyChanged(1);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyPropertyChanged(2);
    }
}

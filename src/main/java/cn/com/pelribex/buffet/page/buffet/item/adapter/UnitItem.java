/*
 * Observable model for one selectable cell, holding a label, a generic payload, selected and
 * enabled flags, its click listener and its header. setSelected and setEnabled notify bound views;
 * label, data, listener and header don't. enabled defaults to true. UnitListAdapter calls
 * getListener on every tap, so the listener must be set first.
 */
package cn.com.pelribex.buffet.page.buffet.item.adapter;

import android.databinding.BaseObservable;

public class UnitItem<T> extends BaseObservable {
    private CharSequence    label;
    private T               data;
    private boolean         selected;
    private UnitClickListener listener;
    private UnitHeader      header;
    private boolean         enabled = true;

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        //数据绑定的属性 id
        notifyPropertyChanged(9);
    }

    public UnitClickListener getListener() {
        return listener;
    }

    public void setListener(UnitClickListener listener) {
        this.listener = listener;
    }

    public UnitHeader getHeader() {
        return header;
    }

    public void setHeader(UnitHeader header) {
        this.header = header;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(3);
    }
}

/*
 * Holds the label and value text views of a price row and a protected UnitItem slot. setItem is
 * abstract, so the subclass decides how a new item registers for change events and which dirty
 * bits it raises before rebinding.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItem;

public abstract class PriceItemBaseBinding extends ViewDataBinding {

    // views
    public final TextView tvLabel;
    public final TextView tvValue;
    // variables
    protected UnitItem item;

    protected PriceItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, TextView tvLabel
            , TextView tvValue) {
        super(bindingComponent, root, localFieldId);
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }

    public abstract void setItem(UnitItem item);
}

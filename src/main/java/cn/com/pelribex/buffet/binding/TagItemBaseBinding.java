/*
 * Holds a header row's tag view, title and subtitle texts and a protected UnitHeader slot. setItem
 * is abstract, leaving the subclass to register the header for change events and choose which
 * views refresh.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader;

public abstract class TagItemBaseBinding extends ViewDataBinding {

    // views
    public final View ivTag;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    // variables
    protected UnitHeader item;

    protected TagItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, View ivTag
            , TextView tvSubtitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldId);
        this.ivTag = ivTag;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setItem(UnitHeader item);
}

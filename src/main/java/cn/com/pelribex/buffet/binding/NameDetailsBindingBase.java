/*
 * Holds the name and details TextViews of a two-line row as final fields; the constructor takes
 * the details view before the name view, and subclasses must match that order.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class NameDetailsBindingBase extends ViewDataBinding {

    public final TextView detailsView;
    public final TextView nameView;

    protected NameDetailsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView detailsView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.detailsView = detailsView;
        this.nameView = nameView;
    }
}

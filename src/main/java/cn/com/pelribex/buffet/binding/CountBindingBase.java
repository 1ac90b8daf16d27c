/*
 * Declares the three TextViews of a count row as public final fields, set once by the constructor
 * that concrete bindings call after mapping the layout; it adds no variables or binding logic of
 * its own.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class CountBindingBase extends ViewDataBinding {

    public final TextView countText;
    public final TextView unselectText;
    public final TextView nameText;

    protected CountBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView countText, TextView nameText, TextView unselectText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.nameText = nameText;
        this.unselectText = unselectText;
    }
}

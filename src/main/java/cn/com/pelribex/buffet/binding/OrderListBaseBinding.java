/*
 * Holds final references to an order list layout's RecyclerView, title text and a plain view. The
 * int is forwarded to ViewDataBinding, which uses it to size its observed-field slots.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class OrderListBaseBinding extends ViewDataBinding {

    // views
    public final RecyclerView rvOrder;
    public final TextView tvTitle;
    public final View view;

    protected OrderListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, RecyclerView rvOrder
            , TextView tvTitle, View view) {
        super(bindingComponent, root, localFieldId);
        this.rvOrder = rvOrder;
        this.tvTitle = tvTitle;
        this.view = view;
    }
}

/*
 * Base binding for the cart panel. It exposes the dining type text, the clear button and the order
 * list as public fields and binds no data, so their contents are set outside the binding.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Views of the cart (order) panel: the dining type, the clear button and the ordered items.
 */
public abstract class BuffetOrderBinding extends ViewDataBinding {

    public final TextView checkTypeText;
    public final TextView clearOrder;
    public final RecyclerView orderRecycler;

    protected BuffetOrderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView checkTypeText, TextView clearOrder, RecyclerView orderRecycler) {
        // The subclass's field count sizes the listener table.
        super(bindingComponent, root, localFieldCount);
        this.checkTypeText = checkTypeText;
        this.clearOrder = clearOrder;
        this.orderRecycler = orderRecycler;
    }
}

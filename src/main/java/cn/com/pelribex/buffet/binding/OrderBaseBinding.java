/*
 * Exposes the views of an order panel as final public fields. A subclass constructor fills them
 * once with views already cast, and the fields never change after construction.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class OrderBaseBinding extends ViewDataBinding {

    public final ImageView closeImage;
    public final RecyclerView itemList;
    public final TextView clearText;
    public final TextView doneText;
    public final TextView orderTitleText;
    public final View topDivider;

    /**
     * Subclasses rely on this parameter order. Three TextView parameters sit side by side, so
     * swapping two of them still compiles and wires the wrong view.
     */
    protected OrderBaseBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final int localFieldId, final ImageView closeImage, final RecyclerView itemList,
            final TextView clearText, final TextView doneText, final TextView orderTitleText,
            final View topDivider) {
        super(bindingComponent, root, localFieldId);
        this.closeImage = closeImage;
        this.itemList = itemList;
        this.clearText = clearText;
        this.doneText = doneText;
        this.orderTitleText = orderTitleText;
        this.topDivider = topDivider;
    }
}

/*
 * Holds the single label view of a charge-rule row and the ChargeRuleItem it shows. Subclasses
 * implement setItem to store the item and rebind the label from it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.charge.ChargeRuleItem;

public abstract class ChargeItemBinding extends ViewDataBinding {

    public final TextView textView;
    
    /**
     * Read by the subclass on each rebind.
     */
    protected ChargeRuleItem item;

    protected ChargeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView textView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.textView = textView;
    }
    public abstract void setItem(ChargeRuleItem item);

}

/*
 * Exposes a NumGroup view and the methodText, nameText and priceText labels of a row as public
 * final fields. No variable is bound, so callers set the labels and drive the NumGroup directly.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.ui.view.NumGroup;

public abstract class NumGroupBinding extends ViewDataBinding {

    public final NumGroup numGroup;
    
    public final TextView methodText;
    
    public final TextView nameText;
    
    public final TextView priceText;
    

    protected NumGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , NumGroup numGroup, TextView methodText, TextView nameText, TextView priceText
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.numGroup = numGroup;
        this.methodText = methodText;
        this.nameText = nameText;
        this.priceText = priceText;
    }

}

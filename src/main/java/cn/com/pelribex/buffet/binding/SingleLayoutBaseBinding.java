/*
 * Base for a layout binding with no named views or variables; it only hands the component, root
 * and observed-field count on to ViewDataBinding.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleLayoutBaseBinding extends ViewDataBinding  {

    protected SingleLayoutBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}

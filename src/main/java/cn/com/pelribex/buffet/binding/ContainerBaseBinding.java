/*
 * Exposes the layout's single LinearLayout as a public final field. The protected constructor sets
 * it once; concrete bindings call that constructor with the mapped root.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ContainerBaseBinding extends ViewDataBinding {

    public final LinearLayout container;

    protected ContainerBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}

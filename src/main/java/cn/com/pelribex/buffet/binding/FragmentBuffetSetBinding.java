package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of the set-meal page, which only hosts the set-item and set-order fragments in its
 * group_ft_setmeal and group_ft_order containers.
 */
public abstract class FragmentBuffetSetBinding extends ViewDataBinding {

    protected FragmentBuffetSetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

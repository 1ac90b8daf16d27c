/*
 * Holds a circular image, a name label and a selection-marker view for one class entry, together
 * with the ItemClassViewBean they display. Subclasses implement setItem to store the bean and
 * rebind the three views from it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemClassViewBinding extends ViewDataBinding {

    public final View selectedView;
    
    public final CircleImageView itemImage;
    
    public final TextView itemName;
    
    protected ItemClassViewBean item;

    protected ItemClassViewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View selectedView, CircleImageView itemImage, TextView itemName
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.selectedView = selectedView;
        this.itemImage = itemImage;
        this.itemName = itemName;
    }
    public abstract void setItem(ItemClassViewBean item);

}

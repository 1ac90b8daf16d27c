/*
 * Exposes the icon ImageView and the name TextView of an image-and-name row as final fields,
 * assigned once by the constructor that a concrete binding calls with the views found in its
 * layout.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageNameBindingBase extends ViewDataBinding {

    public final ImageView icon;
    public final TextView nameText;

    protected ImageNameBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.nameText = nameText;
    }
}

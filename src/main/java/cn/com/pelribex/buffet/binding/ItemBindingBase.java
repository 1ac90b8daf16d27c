/*
 * Holds typed references to an item layout's views, set once from constructor arguments by a
 * subclass: three plain views, three images, four text views and the included viewBack binding. It
 * declares no variables and no binding logic of its own.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemBindingBase extends ViewDataBinding {
    public final View view1;
    public final View view2;
    public final View view3;
    public final IncludeItemBaseBinding viewBack;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;

    protected ItemBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , View view1, View view2, View view3, IncludeItemBaseBinding viewBack, ImageView image1
            , ImageView image2, ImageView image3, TextView text1, TextView text2, TextView text3
            , TextView text4) {
        super(bindingComponent, root, localFieldCount);
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.viewBack = viewBack;
        // Makes this binding the container of the included viewBack binding; the call reads the
        // field, so it follows the assignment above.
        setContainedBinding(this.viewBack);
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }
}

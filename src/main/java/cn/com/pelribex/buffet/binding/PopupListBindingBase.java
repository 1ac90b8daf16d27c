/*
 * Abstract holder for the views of a popup list layout. A subclass maps the inflated layout and
 * passes an image, a list, two dividers and four texts to the constructor, which stores them in
 * public final fields. It defines no view model or binding logic.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PopupListBindingBase extends ViewDataBinding {

    // views
    public final View bottomDivider;
    public final View divider;
    public final ImageView imageView;
    public final TextView firstText;
    public final TextView fourthText;
    public final RecyclerView recyclerView;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * The parameter order differs from the field order, so callers must pass views in this
     * parameter sequence.
     */
    protected PopupListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , RecyclerView recyclerView
        , View divider
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , TextView fourthText
        , View bottomDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDivider = bottomDivider;
        this.divider = divider;
        this.imageView = imageView;
        this.firstText = firstText;
        this.fourthText = fourthText;
        this.recyclerView = recyclerView;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}

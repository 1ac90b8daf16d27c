/*
 * Holds final references to the set-meal item page's views, which a subclass fills in its
 * constructor. It has no binding logic of its own.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the set-meal item page: the set's picture (portrait or landscape), name and price, the
 * list of its groups and the next button.
 */
public abstract class FragmentBuffetSetItemBinding extends ViewDataBinding {

    public final ImageView portraitImage;
    public final ImageView landscapeImage;
    public final TextView nameText;
    public final TextView currencyText;
    public final TextView priceText;
    public final RecyclerView setItemList;
    public final TextView nextButton;

    /**
     * Arguments are positional. The two ImageViews can be swapped without a compile error, binding
     * the landscape picture to portraitImage, and the same goes for the four TextViews, so keep
     * this order.
     */
    protected FragmentBuffetSetItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView portraitImage, ImageView landscapeImage, TextView nameText, TextView currencyText
            , TextView priceText, RecyclerView setItemList, TextView nextButton) {
        // localFieldCount goes to the base class unchanged, and this class registers no
        // observables.
        super(bindingComponent, root, localFieldCount);
        this.portraitImage = portraitImage;
        this.landscapeImage = landscapeImage;
        this.nameText = nameText;
        this.currencyText = currencyText;
        this.priceText = priceText;
        this.setItemList = setItemList;
        this.nextButton = nextButton;
    }
}

/*
 * Holds typed references to the item popup's views, plus the view model, for a data-binding
 * subclass. The subclass finds each view in the layout and passes it to the constructor. The
 * constructor first sets up the base ViewDataBinding with the component, the root and the count of
 * observed fields, then stores the views. Every view field is final, so views are fixed once
 * built, while mViewModel changes through setViewModel.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.item.popup.ItemPopupViewModel;

/**
 * Views of the item popup: picture, name, prices, the count with its minus and plus buttons
 * (plusButton is the plus button), the option list and the close and done buttons.
 */
public abstract class PopupBindingBase extends ViewDataBinding {

    public final FrameLayout itemFrame;
    public final View divider;
    public final ImageView plusButton;
    public final ImageView itemImage;
    public final ImageView itemImagePlaceholder;
    public final ImageView minusButton;
    public final TextView promotePriceLabel;
    public final ImageView vipIcon;
    public final LinearLayout cancelButton;
    public final LinearLayout priceLayout;
    public final RelativeLayout normalPriceLayout;
    public final RecyclerView recyclerView;
    public final TextView confirmButton;
    public final TextView titleText;
    public final TextView countText;
    public final TextView numTitleText;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final View topView;

    /**
     * Protected so the subclass's binding code can read it when it rebinds.
     */
    protected ItemPopupViewModel mViewModel;

    /**
     * The subclass must pass views in this exact parameter order. Several neighbouring parameters
     * share a type, such as the ImageViews and TextViews, so swapping two of them still compiles
     * but wires the wrong view to the field.
     */
    protected PopupBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout itemFrame, View divider, ImageView plusButton, ImageView itemImage
            , ImageView itemImagePlaceholder, ImageView minusButton, TextView promotePriceLabel, ImageView vipIcon
            , LinearLayout cancelButton, LinearLayout priceLayout, RelativeLayout normalPriceLayout
            , RecyclerView recyclerView, TextView confirmButton, TextView titleText, TextView countText
            , TextView numTitleText, TextView priceText, TextView originalPriceText, View topView) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks,
        // and it must be given here before any field is stored.
        super(bindingComponent, root, localFieldCount);
        this.itemFrame = itemFrame;
        this.divider = divider;
        this.plusButton = plusButton;
        this.itemImage = itemImage;
        this.itemImagePlaceholder = itemImagePlaceholder;
        this.minusButton = minusButton;
        this.promotePriceLabel = promotePriceLabel;
        this.vipIcon = vipIcon;
        this.cancelButton = cancelButton;
        this.priceLayout = priceLayout;
        this.normalPriceLayout = normalPriceLayout;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.countText = countText;
        this.numTitleText = numTitleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.topView = topView;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewModel(ItemPopupViewModel viewModel);
}

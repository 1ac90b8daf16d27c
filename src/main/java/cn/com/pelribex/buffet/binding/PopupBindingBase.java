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
 * (itemLayout is the plus button), the option list and the close and done buttons.
 */
public abstract class PopupBindingBase extends ViewDataBinding {

    public final FrameLayout itemFrame;
    public final View divider;
    public final ImageView itemLayout;
    public final ImageView itemImage;
    public final ImageView itemImagePlaceholder;
    public final ImageView minusButton;
    public final TextView promotePriceLayout;
    public final ImageView vipIcon;
    public final LinearLayout cancelButton;
    public final LinearLayout priceLayout;
    public final RelativeLayout normalPriceLayout;
    public final RecyclerView recyclerView;
    public final TextView confirmButton;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView numTitleText;
    public final TextView countText;
    public final TextView originalPriceText;
    public final View topView;

    protected ItemPopupViewModel mViewModel;

    protected PopupBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout itemFrame, View divider, ImageView itemLayout, ImageView itemImage
            , ImageView itemImagePlaceholder, ImageView minusButton, TextView promotePriceLayout, ImageView vipIcon
            , LinearLayout cancelButton, LinearLayout priceLayout, RelativeLayout normalPriceLayout
            , RecyclerView recyclerView, TextView confirmButton, TextView titleText, TextView priceText
            , TextView numTitleText, TextView countText, TextView originalPriceText, View topView) {
        super(bindingComponent, root, localFieldCount);
        this.itemFrame = itemFrame;
        this.divider = divider;
        this.itemLayout = itemLayout;
        this.itemImage = itemImage;
        this.itemImagePlaceholder = itemImagePlaceholder;
        this.minusButton = minusButton;
        this.promotePriceLayout = promotePriceLayout;
        this.vipIcon = vipIcon;
        this.cancelButton = cancelButton;
        this.priceLayout = priceLayout;
        this.normalPriceLayout = normalPriceLayout;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.priceText = priceText;
        this.numTitleText = numTitleText;
        this.countText = countText;
        this.originalPriceText = originalPriceText;
        this.topView = topView;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewModel(ItemPopupViewModel viewModel);
}

/*
 * Base binding for one row of the market list. It exposes the row's thirteen views as public
 * fields and holds the MarketItemBean the row shows. A concrete subclass fills the views from the
 * inflated row and implements setItem. The two price layouts are alternatives: one pairs the
 * single price with the struck-through origin price, the other shows a lone price.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.model.bean.data.MarketItemBean;

/**
 * Views of one market row and the MarketItemBean it shows. originPriceLayout holds the single
 * price with the struck-through origin price; plainPriceText stands alone when there is no origin
 * price.
 */
public abstract class AdapterMarketItemBinding extends ViewDataBinding {

    public final View bgView;
    public final FrameLayout priceFrame;
    public final ImageView itemImage;
    public final ImageView minusButton;
    public final ImageView plusButton;
    public final TextView promoteText;
    public final LinearLayout originPriceLayout;
    public final TextView countText;
    public final TextView nameText;
    public final TextView originPriceText;
    public final TextView plainPriceText;
    public final TextView singlePriceText;
    public final TextView totalPriceText;

    /**
     * Set by the subclass's setItem and read during its rebind; this base class never reads it.
     */
    protected MarketItemBean item;

    protected AdapterMarketItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View bgView, FrameLayout priceFrame, ImageView itemImage, ImageView minusButton, ImageView plusButton
            , TextView promoteText, LinearLayout originPriceLayout, TextView countText, TextView nameText
            , TextView originPriceText, TextView plainPriceText, TextView singlePriceText, TextView totalPriceText) {
        // The subclass provides localFieldCount, which sizes the listener table for the
        // observables it will register.
        super(bindingComponent, root, localFieldCount);
        this.bgView = bgView;
        this.priceFrame = priceFrame;
        this.itemImage = itemImage;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.promoteText = promoteText;
        this.originPriceLayout = originPriceLayout;
        this.countText = countText;
        this.nameText = nameText;
        this.originPriceText = originPriceText;
        this.plainPriceText = plainPriceText;
        this.singlePriceText = singlePriceText;
        this.totalPriceText = totalPriceText;
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(MarketItemBean item);
}

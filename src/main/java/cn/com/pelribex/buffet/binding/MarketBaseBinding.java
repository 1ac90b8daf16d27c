/*
 * Exposes the market screen's views as public final fields and holds the MarketViewModel the
 * layout binds to. The protected constructor sets the view fields once. The view model is set
 * later through setViewModel, which a concrete binding implements to store it and schedule a
 * rebind; MarketBinding does this by setting its view-model dirty bit.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.market.MarketViewModel;

public abstract class MarketBaseBinding extends ViewDataBinding {

    public final Button btnTest;
    public final View dividerBottom;
    public final EditText barcodeInput;
    public final View frameView;
    public final ImageView background;
    public final ImageView guideImage;
    public final RecyclerView recyclerList;
    public final TextView cancelText;
    public final TextView confirmText;
    public final TextView hintText;
    public final TextView guideText;
    public final TextView orderedText;
    public final TextView totalText;
    public final TextView totalCountText;
    public final TextView totalPriceText;
    /**
     * Null until setViewModel is called; MarketBinding reads it in executeBindings and falls back
     * to defaults while it is null.
     */
    protected MarketViewModel viewModel;

    /**
     * Arguments are positional and many share the TextView or View type, so swapping two still
     * compiles but binds the wrong views. MarketBinding passes 2 as _localFieldCount for its two
     * observed fields.
     */
    protected MarketBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Button btnTest
            , View dividerBottom
            , EditText barcodeInput
            , View frameView
            , ImageView background
            , ImageView guideImage
            , RecyclerView recyclerList
            , TextView cancelText
            , TextView confirmText
            , TextView hintText
            , TextView guideText
            , TextView orderedText
            , TextView totalText
            , TextView totalCountText
            , TextView totalPriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTest = btnTest;
        this.dividerBottom = dividerBottom;
        this.barcodeInput = barcodeInput;
        this.frameView = frameView;
        this.background = background;
        this.guideImage = guideImage;
        this.recyclerList = recyclerList;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.hintText = hintText;
        this.guideText = guideText;
        this.orderedText = orderedText;
        this.totalText = totalText;
        this.totalCountText = totalCountText;
        this.totalPriceText = totalPriceText;
    }

    public abstract void setViewModel(MarketViewModel viewModel);

}

/*
 * Keeps the views of a goods row as public final fields for callers to fill directly: an image,
 * name, method, price and standard-price texts, a promote label, a NumGroup, and a limit badge
 * made of a background image and a text. Every field is set once, by the constructor.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.ui.view.NumGroup;
import cn.com.pelribex.buffet.ui.view.rc.RCImageView;

/**
 * Holds the views of a goods row. limitGroup is the sale-limit badge, not the inflated View handed
 * to ViewDataBinding.
 */
public abstract class GoodsItemBindingBase extends ViewDataBinding {

    public final NumGroup groupNum;
    public final RCImageView image;
    public final TextView methodText;
    public final TextView limitText;
    public final TextView promoteLabel;
    public final TextView priceStdText;
    public final TextView nameText;
    public final TextView priceText;
    public final ImageView limitBackground;
    public final ConstraintLayout limitGroup;

    /**
     * Subclasses must pass views in this parameter order, which differs from the field order; for
     * example, the fourth view argument is the limit background and the eighth is the name text.
     */
    protected GoodsItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout limitGroup, NumGroup groupNum, RCImageView image, ImageView limitBackground, TextView promoteLabel, TextView limitText, TextView methodText, TextView nameText, TextView priceText, TextView priceStdText) {
        super(bindingComponent, root, localFieldCount);
        this.limitGroup = limitGroup;
        this.groupNum = groupNum;
        this.image = image;
        this.limitBackground = limitBackground;
        this.promoteLabel = promoteLabel;
        this.limitText = limitText;
        this.methodText = methodText;
        this.nameText = nameText;
        this.priceText = priceText;
        this.priceStdText = priceStdText;
    }
}

/*
 * Exposes the five views of a coupon row as public final fields: a LinearLayout group, a select
 * ImageView, and the date, price and rule TextViews. No data variable is declared, so callers fill
 * these views directly.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CouponBinding extends ViewDataBinding {

    public final LinearLayout groupCoupon;
    
    public final ImageView selectIcon;
    
    public final TextView dateText;
    
    public final TextView priceText;
    
    public final TextView ruleText;
    

    protected CouponBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout groupCoupon, ImageView selectIcon, TextView dateText, TextView priceText, TextView ruleText
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.groupCoupon = groupCoupon;
        this.selectIcon = selectIcon;
        this.dateText = dateText;
        this.priceText = priceText;
        this.ruleText = ruleText;
    }

}

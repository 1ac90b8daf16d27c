/*
 * Declares the views of a set-item cell and its two bound variables, checked and item, which the
 * concrete binding fills through the abstract setters. Constructor parameters keep the layout's
 * id-style names and map onto renamed fields: iv_img_right becomes kvsImage, iv_img_wrong becomes
 * kvsBadge and tv_item_price becomes kvsText, the three views that SetItemBinding updates.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;

public abstract class SetItemBindingBase extends ViewDataBinding {

    public final View bgCover;
    public final FrameLayout itemFrame;
    public final ImageView kvsBadge;
    public final ImageView kvsImage;
    public final TextView kvsText;
    public final TextView addPriceText;
    public final LinearLayout limitGroup;
    public final TextView limitText;
    public final ImageView checkIcon;
    public final TextView requireText;
    public final TextView sellOutText;
    public final TextView itemText;
    /**
     * Null until setChecked is called; the binding unboxes it with null read as false.
     */
    protected Boolean checked;
    /**
     * Set through setItem, which also registers it for change callbacks.
     */
    protected SetItemExtend item;

    protected SetItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, View bgCover, FrameLayout fl_item, LinearLayout group_limit, ImageView iv_check, ImageView iv_img_right, ImageView iv_img_wrong, TextView iv_require, TextView iv_sellout, TextView tv_addprice, TextView tv_item, TextView tv_item_price, TextView tv_limit) {
        super(bindingComponent, root, localFieldCount);
        this.bgCover = bgCover;
        this.itemFrame = fl_item;
        this.limitGroup = group_limit;
        this.checkIcon = iv_check;
        this.kvsImage = iv_img_right;
        this.kvsBadge = iv_img_wrong;
        this.requireText = iv_require;
        this.sellOutText = iv_sellout;
        this.addPriceText = tv_addprice;
        this.itemText = tv_item;
        this.kvsText = tv_item_price;
        this.limitText = tv_limit;
    }

    public abstract void setItem(SetItemExtend item);

    public abstract void setChecked(Boolean checked);
}

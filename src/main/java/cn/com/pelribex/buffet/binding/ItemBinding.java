/*
 * Describes the binding for a single item view. It exposes twenty public view references covering
 * image, price, tag, badge and text areas, plus two layout variables: an ItemBeanExtend and a
 * selected flag. The constructor forwards the binding component, root and watched-field count to
 * ViewDataBinding and stores each view as given, without touching tags or visibility. Both
 * variables can reach the views only through a subclass, via the abstract setItem and setSelected.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;

public abstract class ItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout imageFrame;
    public final RelativeLayout priceLayout;
    public final ConstraintLayout itemLayout;
    public final LinearLayout tagsLayout;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final TextView titleText;
    public final ImageView arrowIcon;
    public final LinearLayout detailLayout;
    public final RelativeLayout badgeLayout;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView unitText;
    public final TextView descText;
    public final TextView stateText;
    public final View divider;
    /**
     * The current item variable; no setter here changes it other than the abstract setItem.
     */
    protected ItemBeanExtend item;
    /**
     * A boxed Boolean, so it is null until setSelected is called and can also be set to null.
     */
    protected Boolean selected;

    /**
     * Two ConstraintLayouts (rootLayout and itemLayout) and many TextViews share a type, so a
     * subclass that swaps arguments still compiles but stores the wrong views.
     */
    protected ItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, FrameLayout imageFrame, RelativeLayout priceLayout, ConstraintLayout itemLayout, LinearLayout tagsLayout, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, TextView titleText, ImageView arrowIcon, LinearLayout detailLayout, RelativeLayout badgeLayout, TextView nameText, TextView priceText, TextView countText, TextView unitText, TextView descText, TextView stateText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.imageFrame = imageFrame;
        this.priceLayout = priceLayout;
        this.itemLayout = itemLayout;
        this.tagsLayout = tagsLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.titleText = titleText;
        this.arrowIcon = arrowIcon;
        this.detailLayout = detailLayout;
        this.badgeLayout = badgeLayout;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
        this.unitText = unitText;
        this.descText = descText;
        this.stateText = stateText;
        this.divider = divider;
    }

    public abstract void setItem(ItemBeanExtend item);

    public abstract void setSelected(Boolean selected);
}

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
 * Holds the views of a goods row. root is the ConstraintLayout passed as root0, not the inflated
 * View handed to ViewDataBinding.
 */
public abstract class GoodsItemBindingBase extends ViewDataBinding {

    public final NumGroup groupNum;
    public final RCImageView image;
    public final TextView limitText;
    public final TextView methodText;
    public final TextView nameText;
    public final TextView numText;
    public final TextView priceText;
    public final TextView priceStdText;
    public final ImageView promoteIcon;
    public final ConstraintLayout root;

    /**
     * The parameter order differs from the field order. Subclasses must pass the views in this
     * parameter order, not in field order.
     */
    protected GoodsItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout root0, NumGroup groupNum, RCImageView image, ImageView promoteIcon, TextView nameText, TextView methodText, TextView limitText, TextView priceText, TextView priceStdText, TextView numText) {
        super(bindingComponent, root, localFieldCount);
        this.root = root0;
        this.groupNum = groupNum;
        this.image = image;
        this.promoteIcon = promoteIcon;
        this.nameText = nameText;
        this.methodText = methodText;
        this.limitText = limitText;
        this.priceText = priceText;
        this.priceStdText = priceStdText;
        this.numText = numText;
    }
}

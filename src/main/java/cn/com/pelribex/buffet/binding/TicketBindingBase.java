/*
 * Holds a ticket card's views as public final fields: the ShadowLayout wrapper, an inner
 * ConstraintLayout, and five TextViews for price, type, explanation, time and use.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.lihang.ShadowLayout;

public abstract class TicketBindingBase extends ViewDataBinding {

    public final TextView explainText;
    public final TextView priceText;
    public final ConstraintLayout root;
    public final ShadowLayout shadowLayout;
    public final TextView timeText;
    public final TextView typeText;
    public final TextView useText;

    protected TicketBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout root0, ShadowLayout shadowLayout, TextView explainText, TextView priceText, TextView timeText, TextView typeText, TextView useText) {
        super(bindingComponent, root, localFieldCount);
        // The root field is the inner ConstraintLayout passed as root0, not the root View handed
        // to ViewDataBinding; getRoot() still returns that root View.
        this.root = root0;
        this.shadowLayout = shadowLayout;
        this.explainText = explainText;
        this.priceText = priceText;
        this.timeText = timeText;
        this.typeText = typeText;
        this.useText = useText;
    }
}

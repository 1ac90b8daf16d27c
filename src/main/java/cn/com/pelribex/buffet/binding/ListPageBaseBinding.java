/*
 * Exposes the views of a page with a title area above a RecyclerView as final public fields. A
 * subclass constructor assigns each one once, already cast.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ListPageBaseBinding extends ViewDataBinding {

    /**
     * background is typed as a plain View, so only View methods apply without a cast.
     */
    public final View background;
    public final Button backButton;
    public final ConstraintLayout titleLayout;
    public final LinearLayout titleBarLayout;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView titleNameText;
    public final TextView titleIndexText;
    public final TextView titleShowText;

    /**
     * In TitleListBinding the argument for titleLayout is the root slot, so there this field is
     * the whole page rather than a child view. Four TextView parameters sit in a row, and passing
     * them in the wrong order still compiles.
     */
    protected ListPageBaseBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final int localFieldId, final View background, final Button backButton,
            final ConstraintLayout titleLayout, final LinearLayout titleBarLayout,
            final RecyclerView itemList, final TextView titleText, final TextView titleNameText,
            final TextView titleIndexText, final TextView titleShowText) {
        super(bindingComponent, root, localFieldId);
        this.background = background;
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.titleBarLayout = titleBarLayout;
        this.itemList = itemList;
        this.titleText = titleText;
        this.titleNameText = titleNameText;
        this.titleIndexText = titleIndexText;
        this.titleShowText = titleShowText;
    }
}

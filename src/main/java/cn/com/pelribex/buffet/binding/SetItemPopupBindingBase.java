/*
 * Holds the views of the set item popup and the SetItemPopupViewModel they show, leaving binding
 * logic to a subclass. The subclass constructor fills each view field once. setViewModel,
 * implemented by the subclass, stores the model and schedules the pass that copies its values into
 * these views. Field names follow the constructor parameters, not the layout ids: in
 * SetItemPopupBindingImpl, cancelText shows the display name and okText shows the quantity.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.set.popup.SetItemPopupViewModel;

public abstract class SetItemPopupBindingBase extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final View divider;
    public final ImageView closeButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView checkIcon;
    public final LinearLayout buttonBar;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView cancelText;
    public final TextView okText;
    public final TextView numberTitle;
    public final TextView subTitleText;
    public final View touchView;
    /**
     * Bound view model; it is null until setViewModel is called, and SetItemPopupBindingImpl
     * guards every read and click against null.
     */
    protected SetItemPopupViewModel viewModel;

    protected SetItemPopupBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout frameLayout, View divider, ImageView closeButton, ImageView leftIcon, ImageView rightIcon, ImageView checkIcon
            , LinearLayout buttonBar, RecyclerView itemList, TextView titleText, TextView cancelText, TextView okText, TextView numberTitle
            , TextView subTitleText, View touchView) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.divider = divider;
        this.closeButton = closeButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.checkIcon = checkIcon;
        this.buttonBar = buttonBar;
        this.itemList = itemList;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.okText = okText;
        this.numberTitle = numberTitle;
        this.subTitleText = subTitleText;
        this.touchView = touchView;
    }

    /**
     * SetItemPopupBindingImpl marks bit 0x20 here, so each observable is read again from the new
     * model on the next pass.
     */
    public abstract void setViewModel(SetItemPopupViewModel viewModel);
}

/*
 * Declares the typed view references and the single variable for the type-selection screen,
 * leaving the wiring to a subclass. The constructor stores each view. For titleBar it also calls
 * setContainedBinding, which links the nested binding to this one so that the nested binding's
 * rebind requests go through this binding. The view model sits in a protected field, and the
 * abstract setViewModel is the only setter declared for it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.wait.TypeSelectViewModel;

/**
 * Binding for the type-selection screen. titleBar is a nested binding for an included layout, and
 * viewModel is the single layout variable.
 */
public abstract class TypeSelectBinding extends ViewDataBinding {
    public final Button btnMarket;
    public final Button btnTest;
    public final ConstraintLayout typeRoot;
    public final IncludeItemBaseBinding titleBar;
    public final LinearLayout groupTest;
    public final RelativeLayout chargeButton;
    public final RelativeLayout dineInLayout;
    public final RelativeLayout takeoutLayout;
    public final ImageView backgroundImage;
    public final RecyclerView languageList;
    public final TextView dineInText;
    public final TextView takeoutText;
    protected TypeSelectViewModel viewModel;

    /**
     * Several parameters share a type (three RelativeLayouts, two TextViews, two Buttons), so a
     * subclass must pass them in exactly this order; a swap would still compile.
     */
    protected TypeSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnMarket, Button btnTest, ConstraintLayout typeRoot, IncludeItemBaseBinding titleBar, LinearLayout groupTest, RelativeLayout chargeButton, RelativeLayout dineInLayout, RelativeLayout takeoutLayout, ImageView backgroundImage,
                                RecyclerView languageList, TextView dineInText, TextView takeoutText) {
        super(bindingComponent, root, localFieldCount);
        this.btnMarket = btnMarket;
        this.btnTest = btnTest;
        this.typeRoot = typeRoot;
        this.titleBar = titleBar;
        // This must come after the assignment above, because it is given the field rather than the
        // parameter, and the field would still be null before that line.
        setContainedBinding(this.titleBar);
        this.groupTest = groupTest;
        this.chargeButton = chargeButton;
        this.dineInLayout = dineInLayout;
        this.takeoutLayout = takeoutLayout;
        this.backgroundImage = backgroundImage;
        this.languageList = languageList;
        this.dineInText = dineInText;
        this.takeoutText = takeoutText;
    }

    public abstract void setViewModel(TypeSelectViewModel viewModel);
}

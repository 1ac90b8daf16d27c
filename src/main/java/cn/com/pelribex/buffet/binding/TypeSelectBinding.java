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
 * Binding for the type-selection screen. viewBack is a nested binding for an included layout, and
 * viewModel is the single layout variable.
 */
public abstract class TypeSelectBinding extends ViewDataBinding {
    public final Button btnMarket;
    public final Button btnTest;
    public final ConstraintLayout typeRoot;
    public final IncludeItemBaseBinding viewBack;
    public final LinearLayout groupTest;
    public final RelativeLayout groupTypeCharge;
    public final RelativeLayout groupTypeInner;
    public final RelativeLayout groupTypeTakeout;
    public final ImageView ivBack;
    public final RecyclerView typeList;
    public final TextView tvEatIn;
    public final TextView tvTakeAway;
    protected TypeSelectViewModel viewModel;

    protected TypeSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnMarket, Button btnTest, ConstraintLayout typeRoot, IncludeItemBaseBinding viewBack, LinearLayout groupTest, RelativeLayout groupTypeCharge, RelativeLayout groupTypeInner, RelativeLayout groupTypeTakeout, ImageView ivBack,
                                RecyclerView typeList, TextView tvEatIn, TextView tvTakeAway) {
        super(bindingComponent, root, localFieldCount);
        this.btnMarket = btnMarket;
        this.btnTest = btnTest;
        this.typeRoot = typeRoot;
        this.viewBack = viewBack;
        // Registers the included binding as a child, so it is rebound and tracked together with
        // this one.
        setContainedBinding(this.viewBack);
        this.groupTest = groupTest;
        this.groupTypeCharge = groupTypeCharge;
        this.groupTypeInner = groupTypeInner;
        this.groupTypeTakeout = groupTypeTakeout;
        this.ivBack = ivBack;
        this.typeList = typeList;
        this.tvEatIn = tvEatIn;
        this.tvTakeAway = tvTakeAway;
    }

    /**
     * Implementations must store the model and schedule a rebind so the bound views pick up its
     * values.
     */
    public abstract void setViewModel(TypeSelectViewModel viewModel);
}

package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IncludeItemBaseBinding extends ViewDataBinding  {

    // views
    public final View viewDivider;
    public final ImageView ivIcon;
    public final ConstraintLayout rootLayout;
    public final TextView tvLabel;

    protected IncludeItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View viewDivider
        , ImageView ivIcon
        , ConstraintLayout rootLayout
        , TextView tvLabel
        ) {
        super(bindingComponent, root, localFieldCount);
        this.viewDivider = viewDivider;
        this.ivIcon = ivIcon;
        this.rootLayout = rootLayout;
        this.tvLabel = tvLabel;
    }

}

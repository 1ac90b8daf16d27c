package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ErrorBindingBase extends ViewDataBinding {
    public final IncludeItemBaseBinding viewBack;
    public final ConstraintLayout rootLayout;
    public final ImageView ivLoading;
    public final TextView tvErrorMsg;
    public final TextView tvSubTitle;
    public final TextView tvTitle;

    protected ErrorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , IncludeItemBaseBinding viewBack, ConstraintLayout rootLayout, ImageView ivLoading, TextView tvErrorMsg
            , TextView tvSubTitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.viewBack = viewBack;
        setContainedBinding(this.viewBack);
        this.rootLayout = rootLayout;
        this.ivLoading = ivLoading;
        this.tvErrorMsg = tvErrorMsg;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
}

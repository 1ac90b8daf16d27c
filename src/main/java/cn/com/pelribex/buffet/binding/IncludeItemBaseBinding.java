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
    // The whole bar (rootLayout, id ll_back) is what the pages click, show or hide; each page names
    // it after what the bar does there.
    public final View btnBack;
    public final View backButton;
    public final View returnButton;
    public final View btnAction;
    public final View btnCheck;
    public final View btnConfirm;
    public final View actionView;
    public final View content;
    // The back icon, also read as the bar's close button.
    public final ImageView ivBack;
    public final ImageView ivLoading;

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
        this.btnBack = rootLayout;
        this.backButton = rootLayout;
        this.returnButton = rootLayout;
        this.btnAction = rootLayout;
        this.btnCheck = rootLayout;
        this.btnConfirm = rootLayout;
        this.actionView = rootLayout;
        this.content = rootLayout;
        this.ivBack = ivIcon;
        this.ivLoading = ivIcon;
    }

}

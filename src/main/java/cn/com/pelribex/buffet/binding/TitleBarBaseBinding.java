/*
 * Holds a title bar's root ConstraintLayout, loading icon, title and subtitle texts, plus
 * layoutBack, the binding of an included back-button layout. setContainedBinding makes this
 * binding the container of layoutBack, so rebind requests from the included binding are routed
 * through this parent.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TitleBarBaseBinding extends ViewDataBinding {

    // views
    public final IncludeItemBaseBinding layoutBack;
    public final ConstraintLayout clRoot;
    public final ImageView ivLoading;
    public final TextView tvSubTitle;
    public final TextView tvTitle;

    protected TitleBarBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, IncludeItemBaseBinding layoutBack
            , ConstraintLayout clRoot, ImageView ivLoading, TextView tvSubTitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldId);
        this.layoutBack = layoutBack;
        setContainedBinding(this.layoutBack);
        this.clRoot = clRoot;
        this.ivLoading = ivLoading;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
}

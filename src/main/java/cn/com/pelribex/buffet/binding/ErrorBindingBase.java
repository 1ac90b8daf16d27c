/*
 * Holds typed references to the views of an error screen layout, filled once by a subclass
 * constructor from the views it maps. Several fields are second names for the same object:
 * layoutBottom is viewBack, btnDone is rootLayout, ivStatus is ivLoading, tvMessage is tvErrorMsg,
 * tvContent and tvHint are tvSubTitle, and tvStatus is tvTitle. A change made through one name
 * therefore shows through the other.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ErrorBindingBase extends ViewDataBinding {
    public final IncludeItemBaseBinding viewBack;
    public final IncludeItemBaseBinding layoutBottom;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout btnDone;
    public final ImageView ivLoading;
    public final ImageView ivStatus;
    public final TextView tvErrorMsg;
    public final TextView tvMessage;
    public final TextView tvSubTitle;
    public final TextView tvContent;
    public final TextView tvHint;
    public final TextView tvTitle;
    public final TextView tvStatus;

    protected ErrorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , IncludeItemBaseBinding viewBack, ConstraintLayout rootLayout, ImageView ivLoading, TextView tvErrorMsg
            , TextView tvSubTitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.viewBack = viewBack;
        this.layoutBottom = viewBack;
        // Makes this binding the container of the included viewBack binding; the call reads the
        // field, so it must follow the assignment above.
        setContainedBinding(this.viewBack);
        this.rootLayout = rootLayout;
        this.btnDone = rootLayout;
        this.ivLoading = ivLoading;
        this.ivStatus = ivLoading;
        this.tvErrorMsg = tvErrorMsg;
        this.tvMessage = tvErrorMsg;
        this.tvSubTitle = tvSubTitle;
        this.tvContent = tvSubTitle;
        this.tvHint = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvStatus = tvTitle;
    }
}

/*
 * Holds the views of the member code screen and the CodeViewModel they are bound to, leaving
 * binding logic to a subclass. The subclass constructor fills every view field once. The view
 * model is set later through setViewModel, which MemberCodeBindingImpl implements to store the
 * model and schedule a rebind. layoutTitle is an included binding, so it is linked to this one as
 * a contained binding.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.member.CodeViewModel;
import cn.com.pelribex.buffet.ui.dialog.CircularProgress;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public abstract class MemberCodeBindingBase extends ViewDataBinding {
    public final View bgAll;
    public final View bgTitle;
    public final ConstraintLayout clContent;
    public final RCConstraintLayout clMember;
    public final View divider;
    public final RelativeLayout flImg;
    public final IncludeItemBaseBinding layoutTitle;
    public final LinearLayout groupNotMember;
    public final ImageView ivCodeError;
    public final ImageView ivQrCode;
    public final CircularProgress pbLoading;
    public final Space space2;
    public final TextView tvCodeError;
    public final TextView tvTip;
    public final TextView tvRefresh;
    public final TextView tvSkip;
    /**
     * Bound view model; it stays null until setViewModel is called, and MemberCodeBindingImpl
     * checks for null before reading from it.
     */
    protected CodeViewModel viewModel;

    protected MemberCodeBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , View bgAll, View bgTitle, ConstraintLayout clContent, RCConstraintLayout clMember, View divider
            , RelativeLayout flImg, IncludeItemBaseBinding layoutTitle, LinearLayout groupNotMember, ImageView ivCodeError, ImageView ivQrCode
            , CircularProgress pbLoading, Space space2, TextView tvCodeError, TextView tvTip, TextView tvRefresh, TextView tvSkip) {
        super(bindingComponent, root, localFieldCount);
        this.bgAll = bgAll;
        this.bgTitle = bgTitle;
        this.clContent = clContent;
        this.clMember = clMember;
        this.divider = divider;
        this.flImg = flImg;
        this.layoutTitle = layoutTitle;
        setContainedBinding(this.layoutTitle);
        this.groupNotMember = groupNotMember;
        this.ivCodeError = ivCodeError;
        this.ivQrCode = ivQrCode;
        this.pbLoading = pbLoading;
        this.space2 = space2;
        this.tvCodeError = tvCodeError;
        this.tvTip = tvTip;
        this.tvRefresh = tvRefresh;
        this.tvSkip = tvSkip;
    }

    /**
     * MemberCodeBindingImpl stores the model, sets dirty bit 0x4 and requests a rebind. It accepts
     * null, and then binds clContent with visibility 0 (View.VISIBLE).
     */
    public abstract void setViewModel(CodeViewModel viewModel);
}

/*
 * Holds final references to the pay settings page's views, which a subclass fills in its
 * constructor: a back button, a scroll view, a content layout, and for each pay way a FrameLayout
 * row and a Switch. It has no binding logic. Reading and changing the switches is left to the code
 * that uses these fields.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Switch;

/**
 * Views of the pay settings page: one row (group) with one switch per pay way.
 */
public abstract class FragmentSettingPayBinding extends ViewDataBinding {

    public final Button btnBack;
    public final FrameLayout groupAggregate;
    public final FrameLayout groupCySettle;
    public final FrameLayout groupPayAli;
    public final ConstraintLayout layoutContent;
    public final FrameLayout groupPayBank;
    public final FrameLayout groupPayBh;
    public final FrameLayout groupPayCrm;
    public final FrameLayout groupPayWechat;
    public final FrameLayout groupWechatFace;
    public final FrameLayout groupPayYb;
    public final ScrollView scrollView;
    /**
     * Switch and row names do not all follow one pattern. For example, switchPayWechatFace pairs
     * with groupWechatFace, not groupPayWechatFace.
     */
    public final Switch switchAggregate;
    public final Switch switchCySettle;
    public final Switch switchPayAli;
    public final Switch switchPayBank;
    public final Switch switchPayBh;
    public final Switch switchPayCrm;
    public final Switch switchPayWechat;
    public final Switch switchPayWechatFace;
    public final Switch switchPayYb;

    /**
     * Nine FrameLayout rows and nine Switches are passed by position, so swapping two of the same
     * type still compiles and leaves one pay way's field pointing at another's view. In this
     * order, layoutContent comes between groupPayAli and groupPayBank, and scrollView comes after
     * groupPayYb.
     */
    protected FragmentSettingPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnBack, FrameLayout groupAggregate, FrameLayout groupCySettle, FrameLayout groupPayAli
            , ConstraintLayout layoutContent, FrameLayout groupPayBank, FrameLayout groupPayBh, FrameLayout groupPayCrm
            , FrameLayout groupPayWechat, FrameLayout groupWechatFace, FrameLayout groupPayYb, ScrollView scrollView
            , Switch switchAggregate, Switch switchCySettle, Switch switchPayAli, Switch switchPayBank
            , Switch switchPayBh, Switch switchPayCrm, Switch switchPayWechat, Switch switchPayWechatFace
            , Switch switchPayYb) {
        // localFieldCount goes straight to the base class, and nothing here is observed.
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.groupAggregate = groupAggregate;
        this.groupCySettle = groupCySettle;
        this.groupPayAli = groupPayAli;
        this.layoutContent = layoutContent;
        this.groupPayBank = groupPayBank;
        this.groupPayBh = groupPayBh;
        this.groupPayCrm = groupPayCrm;
        this.groupPayWechat = groupPayWechat;
        this.groupWechatFace = groupWechatFace;
        this.groupPayYb = groupPayYb;
        this.scrollView = scrollView;
        this.switchAggregate = switchAggregate;
        this.switchCySettle = switchCySettle;
        this.switchPayAli = switchPayAli;
        this.switchPayBank = switchPayBank;
        this.switchPayBh = switchPayBh;
        this.switchPayCrm = switchPayCrm;
        this.switchPayWechat = switchPayWechat;
        this.switchPayWechatFace = switchPayWechatFace;
        this.switchPayYb = switchPayYb;
    }
}

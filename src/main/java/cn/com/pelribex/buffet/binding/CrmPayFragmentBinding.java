/*
 * Base binding for the CRM member-card pay page. It exposes the page's views as public fields and
 * holds the Crm6ViewModel the subclass binds; that subclass drives the texts and their visibility.
 * pwdInput is a custom InputPwdView passed in like any other view. A subclass supplies the views
 * in constructor order and implements setViewModel.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.pay.crm.Crm6ViewModel;
import cn.com.pelribex.buffet.ui.view.InputPwdView;

/**
 * Views of the CRM member-card pay page. groupAlipay and groupWechat are the two other-way
 * buttons, pwdInput the password pad; the texts and their visibility follow Crm6ViewModel.
 */
public abstract class CrmPayFragmentBinding extends ViewDataBinding {

    public final LinearLayout groupAlipay;
    public final LinearLayout couponLayout;
    public final LinearLayout groupMember;
    public final InputPwdView pwdInput;
    public final RelativeLayout groupScore;
    public final LinearLayout groupWechat;
    public final ImageView scoreView;
    public final RecyclerView couponRecycler;
    public final TextView cardNoText;
    public final TextView couponHintText;
    public final TextView discountText;
    public final TextView priceMoreText;
    public final TextView receivePriceText;
    public final TextView balanceText;
    public final TextView scoreText;

    /**
     * Unlike the other page bindings' viewModel field, this one is named mViewModel; subclasses
     * read it under that name during rebinds.
     */
    protected Crm6ViewModel mViewModel;

    /**
     * Parameters are positional, and many share the TextView or LinearLayout type. A subclass must
     * pass them in exactly this order, or the fields point at the wrong views without any compile
     * error.
     */
    protected CrmPayFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout groupAlipay, LinearLayout couponLayout, LinearLayout groupMember, InputPwdView pwdInput
            , RelativeLayout groupScore, LinearLayout groupWechat, ImageView scoreView, RecyclerView couponRecycler
            , TextView cardNoText, TextView couponHintText, TextView discountText, TextView priceMoreText
            , TextView receivePriceText, TextView balanceText, TextView scoreText) {
        // localFieldCount sizes the observer table, so it must cover every registration id the
        // subclass uses for Crm6ViewModel observables.
        super(bindingComponent, root, localFieldCount);
        this.groupAlipay = groupAlipay;
        this.couponLayout = couponLayout;
        this.groupMember = groupMember;
        this.pwdInput = pwdInput;
        this.groupScore = groupScore;
        this.groupWechat = groupWechat;
        this.scoreView = scoreView;
        this.couponRecycler = couponRecycler;
        this.cardNoText = cardNoText;
        this.couponHintText = couponHintText;
        this.discountText = discountText;
        this.priceMoreText = priceMoreText;
        this.receivePriceText = receivePriceText;
        this.balanceText = balanceText;
        this.scoreText = scoreText;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewModel(Crm6ViewModel viewModel);
}

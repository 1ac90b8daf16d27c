/*
 * Abstract holder for the views of a payment page layout bound to Crm7ViewModel. It keeps public
 * final references to the buttons, the ticket input, the payment option groups, the warning views
 * and both web views, plus the nested back-bar binding. A subclass supplies the views from its own
 * layout mapping and implements setViewModel to bind the model.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.pay.crm.Crm7ViewModel;
import cn.com.pelribex.buffet.page.pay.crm.X5WebView;

public abstract class Crm7Binding extends ViewDataBinding {

    public final TextView btnConfirm;

    public final Button btnTicket;

    public final EditText etTicket;

    public final LinearLayout groupCash;

    public final IncludeItemBaseBinding viewBack;

    public final LinearLayout groupAlipay;

    public final LinearLayout groupUnionpay;

    public final LinearLayout groupCoupon;

    public final RelativeLayout groupMtWarning;

    public final LinearLayout groupOk;

    public final ConstraintLayout mRootLayout;

    public final LinearLayout groupPay;

    public final LinearLayout groupWeb;

    public final LinearLayout groupOnline;

    public final LinearLayout groupOffline;

    public final ImageView imgWarn;

    public final TextView tvMtWarning;

    public final TextView tvPay;

    public final WebView webview;

    public final X5WebView x5Webview;

    /**
     * Set by the subclass's setViewModel and read in its executeBindings; null until a model is
     * set.
     */
    protected Crm7ViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots the
     * subclass registers.
     */
    protected Crm7Binding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView btnConfirm, Button btnTicket, EditText etTicket, LinearLayout groupCash, IncludeItemBaseBinding viewBack, LinearLayout groupAlipay, LinearLayout groupUnionpay, LinearLayout groupCoupon, RelativeLayout groupMtWarning, LinearLayout groupOk, ConstraintLayout mRootLayout, LinearLayout groupPay, LinearLayout groupWeb, LinearLayout groupOnline, LinearLayout groupOffline, ImageView imgWarn, TextView tvMtWarning, TextView tvPay, WebView webview, X5WebView x5Webview) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;

        this.btnTicket = btnTicket;

        this.etTicket = etTicket;

        this.groupCash = groupCash;

        this.viewBack = viewBack;
        // Marks viewBack as contained in this binding; Crm7WebBinding still invalidates it and
        // runs its bindings itself.
        setContainedBinding(this.viewBack);
        this.groupAlipay = groupAlipay;

        this.groupUnionpay = groupUnionpay;

        this.groupCoupon = groupCoupon;

        this.groupMtWarning = groupMtWarning;

        this.groupOk = groupOk;

        this.mRootLayout = mRootLayout;

        this.groupPay = groupPay;

        this.groupWeb = groupWeb;

        this.groupOnline = groupOnline;

        this.groupOffline = groupOffline;

        this.imgWarn = imgWarn;

        this.tvMtWarning = tvMtWarning;

        this.tvPay = tvPay;

        this.webview = webview;

        this.x5Webview = x5Webview;

    }
    /**
     * Crm7WebBinding stores the model and requests a rebind; with null, every bound group gets
     * visibility 0.
     */
    public abstract void setViewModel(Crm7ViewModel viewModel);

}

/*
 * Base binding for the member-card charge page. It exposes the page's views as public fields and
 * holds the ChargeViewMode the subclass binds. The confirm bar is an included layout, passed in as
 * its own binding and registered as contained so it rebinds with this one. A subclass supplies the
 * views in parameter order and implements setViewModel.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.charge.ChargeViewMode;

/**
 * Views of the member-card charge page: the card texts bound to ChargeViewMode, the rule grid, the
 * two pay-way buttons (pay type 3 is Alipay, 4 is WeChat) and the included confirm bar.
 */
public abstract class ChargeBaseBinding extends ViewDataBinding {

    public final View dividerBottom;
    public final View dividerTop;
    public final LinearLayout btnPayTypeThree;
    /**
     * An included layout, reached through its binding's fields rather than as a single view.
     */
    public final IncludeItemBaseBinding confirmLayout;
    public final LinearLayout groupPay;
    public final LinearLayout btnPayTypeFour;
    public final ImageView ivCardBg;
    public final TextView tvBalance;
    public final RecyclerView rvRules;
    public final TextView tvCardNo;
    public final TextView tvCardTitle;
    public final TextView tvCardType;
    public final TextView tvValidity;
    public final TextView tvLeftTitle;
    public final TextView tvPayTitle;
    public final TextView tvSelectTitle;

    /**
     * Stored by the subclass's setViewModel and read when the subclass rebinds.
     */
    protected ChargeViewMode viewModel;

    protected ChargeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View dividerBottom, View dividerTop, LinearLayout btnPayTypeThree, IncludeItemBaseBinding confirmLayout
            , LinearLayout groupPay, LinearLayout btnPayTypeFour, ImageView ivCardBg, TextView tvBalance
            , RecyclerView rvRules, TextView tvCardNo, TextView tvCardTitle, TextView tvCardType, TextView tvValidity
            , TextView tvLeftTitle, TextView tvPayTitle, TextView tvSelectTitle) {
        super(bindingComponent, root, localFieldCount);
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.btnPayTypeThree = btnPayTypeThree;
        this.confirmLayout = confirmLayout;
        // Registered right after assignment because setContainedBinding reads the field. From then
        // on, pending bindings on this object include the confirm bar.
        setContainedBinding(this.confirmLayout);
        this.groupPay = groupPay;
        this.btnPayTypeFour = btnPayTypeFour;
        this.ivCardBg = ivCardBg;
        this.tvBalance = tvBalance;
        this.rvRules = rvRules;
        this.tvCardNo = tvCardNo;
        this.tvCardTitle = tvCardTitle;
        this.tvCardType = tvCardType;
        this.tvValidity = tvValidity;
        this.tvLeftTitle = tvLeftTitle;
        this.tvPayTitle = tvPayTitle;
        this.tvSelectTitle = tvSelectTitle;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewModel(ChargeViewMode viewModel);
}

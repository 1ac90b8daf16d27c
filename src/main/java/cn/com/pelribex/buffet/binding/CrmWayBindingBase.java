/*
 * Holds typed references to the views of a payment-type screen layout, so subclasses such as
 * PayTypeBinding can reach them without view lookups. A subclass maps the inflated layout into an
 * array and passes each view to the protected constructor. The constructor stores them in final
 * fields and attaches the included back-bar binding to this one. The view model is kept in a
 * protected field, and each subclass defines its setter.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.pay.type.PayTypeViewModel;

public abstract class CrmWayBindingBase extends ViewDataBinding {

    /**
     * Set by the subclass's setViewModel. PayTypeBinding only assigns it, and nothing in this base
     * class reads it.
     */
    protected PayTypeViewModel mViewModel;
    // views
    public final Button aggregateButton;
    public final Button testCardButton;
    public final Button testCardTestButton;
    public final Button ticketButton;
    public final EditText aggregateEdit;
    public final EditText barcodeEdit;
    public final Space fakeMarginSpace;
    public final IncludeItemBaseBinding includedViewBack;
    public final RelativeLayout crmWarningGroup;
    public final RelativeLayout mtWarningGroup;
    public final ImageView warnImage;
    public final LinearLayout aggregateLayout;
    public final RecyclerView itemList;
    public final TextView crmWarningText;
    public final TextView mtWarningText;
    public final TextView priceText;
    public final TextView titleText;

    protected CrmWayBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button aggregateButton
        , Button testCardButton
        , Button testCardTestButton
        , Button ticketButton
        , EditText aggregateEdit
        , EditText barcodeEdit
        , Space fakeMarginSpace
        , IncludeItemBaseBinding includedViewBack
        , RelativeLayout crmWarningGroup
        , RelativeLayout mtWarningGroup
        , ImageView warnImage
        , LinearLayout aggregateLayout
        , RecyclerView itemList
        , TextView crmWarningText
        , TextView mtWarningText
        , TextView priceText
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.aggregateButton = aggregateButton;
        this.testCardButton = testCardButton;
        this.testCardTestButton = testCardTestButton;
        this.ticketButton = ticketButton;
        this.aggregateEdit = aggregateEdit;
        this.barcodeEdit = barcodeEdit;
        this.fakeMarginSpace = fakeMarginSpace;
        this.includedViewBack = includedViewBack;
        // Registers the included binding as a child of this one. PayTypeBinding relies on this
        // child when it forwards invalidateAll, hasPendingBindings and executeBindings to it.
        setContainedBinding(this.includedViewBack);
        this.crmWarningGroup = crmWarningGroup;
        this.mtWarningGroup = mtWarningGroup;
        this.warnImage = warnImage;
        this.aggregateLayout = aggregateLayout;
        this.itemList = itemList;
        this.crmWarningText = crmWarningText;
        this.mtWarningText = mtWarningText;
        this.priceText = priceText;
        this.titleText = titleText;
    }
    /**
     * Abstract, so each layout variant decides whether a new view model marks anything dirty.
     * PayTypeBinding's version only assigns the field.
     */
    public abstract void setViewModel(PayTypeViewModel viewModel);
}

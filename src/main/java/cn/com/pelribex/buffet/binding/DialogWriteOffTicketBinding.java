/*
 * Holds final references to the views of one write-off layout, so a subclass hands each view over
 * once and callers reach the views without lookups. The constructor takes one argument per
 * distinct view and copies several of them into more than one field. An alias field and its source
 * are therefore the same object, and a change made through one name shows through every other. The
 * title-bar include is registered as a contained binding. Nothing here observes data or writes to
 * views.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the ticket write-off layout, shared by WriteOffTicketDialog, WriteOffTicketFragment and
 * AggregateTicketFragment. Each page reads the views under its own names, so some views carry a
 * second name: payType0Button (btnSwipeCard), etCardNo and cardInputEdit (etCode), errorLayout
 * (titleBar), defaultPayLayout (nonCanyinLayout), defaultPayExtraLayout (nonCanyinExtraLayout),
 * canyinPayLayout (canyinOnlyLayout), rvTicket and ticketRecyclerView (rvTickets), ticketCountText
 * (tvTicketCount), toPayText (tvRemainMoney), resultText (tvResultTitle), extraLayout (layoutOption).
 */
public abstract class DialogWriteOffTicketBinding extends ViewDataBinding {

    public final Button aggregateButton;
    public final TextView btnOtherPayWay;
    public final Button crmTicketButton;
    public final ConstraintLayout btnScanTicket;
    public final ConstraintLayout payType2Button;
    public final ConstraintLayout btnSwipeCard;
    public final ConstraintLayout payType0Button;
    public final ConstraintLayout payLayout;
    public final ConstraintLayout payFullButton;
    public final ConstraintLayout payTypeLayout;
    public final ConstraintLayout payType1Button;
    public final EditText aggregateEdit;
    public final EditText etCode;
    public final EditText etCardNo;
    public final EditText cardInputEdit;
    public final IncludeItemBaseBinding titleBar;
    public final IncludeItemBaseBinding errorLayout;
    public final LinearLayout nonCanyinLayout;
    public final LinearLayout defaultPayLayout;
    public final LinearLayout successLayout;
    public final ImageView crmIcon;
    /**
     * loadingLayout and readCardLayout are ImageViews, and ticketHeaderLayout below is a TextView,
     * so none of them is a view group despite its name.
     */
    public final ImageView loadingLayout;
    public final ImageView ivResult;
    public final ImageView readCardLayout;
    public final ImageView aggregateIcon;
    public final ImageView alipayIcon;
    public final ImageView payCodeIcon;
    public final ImageView wechatIcon;
    /**
     * ticketLayout, nonCanyinExtraLayout with its alias, topView and layoutOption with its alias
     * are typed as plain View, so only View methods are reachable on them without a cast.
     */
    public final View ticketLayout;
    public final View nonCanyinExtraLayout;
    public final View defaultPayExtraLayout;
    public final LinearLayout canyinOnlyLayout;
    public final LinearLayout canyinPayLayout;
    public final LinearLayout optionDetailLayout;
    public final RecyclerView rvTickets;
    public final RecyclerView rvTicket;
    public final RecyclerView ticketRecyclerView;
    public final TextView aggregateText;
    public final TextView tvCardPay;
    public final TextView tvTicketCount;
    public final TextView ticketCountText;
    public final TextView ticketHeaderLayout;
    public final TextView tvReadCard;
    public final TextView crmWarningText;
    public final TextView payCodeText;
    public final TextView tvResultMessage;
    public final TextView tvRemainMoney;
    public final TextView toPayText;
    public final TextView tvOptionDetail;
    public final TextView tvResultTitle;
    public final TextView resultText;
    public final TextView tvCashPay;
    public final View topView;
    public final View layoutOption;
    public final View extraLayout;

    /**
     * Arguments are positional and many share a type (TextView, ImageView, ConstraintLayout), so a
     * subclass that swaps two of the same type still compiles but binds the wrong view to a field.
     * Each alias group has a single parameter and the extra names are filled from it below, so
     * callers pass each shared view once.
     */
    protected DialogWriteOffTicketBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button aggregateButton, TextView btnOtherPayWay, Button crmTicketButton, ConstraintLayout btnScanTicket
            , ConstraintLayout payType2Button, ConstraintLayout btnSwipeCard, ConstraintLayout payLayout
            , ConstraintLayout payFullButton, ConstraintLayout payTypeLayout, ConstraintLayout payType1Button
            , EditText aggregateEdit, EditText etCode, IncludeItemBaseBinding titleBar, LinearLayout nonCanyinLayout
            , LinearLayout successLayout, ImageView crmIcon, ImageView loadingLayout, ImageView ivResult
            , ImageView readCardLayout, ImageView aggregateIcon, ImageView alipayIcon, ImageView payCodeIcon
            , ImageView wechatIcon, View ticketLayout, View nonCanyinExtraLayout, LinearLayout canyinOnlyLayout
            , LinearLayout optionDetailLayout, RecyclerView rvTickets, TextView aggregateText, TextView tvCardPay
            , TextView tvTicketCount, TextView ticketHeaderLayout, TextView tvReadCard, TextView crmWarningText
            , TextView payCodeText, TextView tvResultMessage, TextView tvRemainMoney, TextView tvOptionDetail
            , TextView tvResultTitle, TextView tvCashPay, View topView, View layoutOption) {
        super(bindingComponent, root, localFieldCount);
        this.aggregateButton = aggregateButton;
        this.btnOtherPayWay = btnOtherPayWay;
        this.crmTicketButton = crmTicketButton;
        this.btnScanTicket = btnScanTicket;
        this.payType2Button = payType2Button;
        this.btnSwipeCard = btnSwipeCard;
        // Assigned from the btnSwipeCard parameter rather than a separate view, so a click
        // listener set on payType0Button replaces one set on btnSwipeCard.
        this.payType0Button = btnSwipeCard;
        this.payLayout = payLayout;
        this.payFullButton = payFullButton;
        this.payTypeLayout = payTypeLayout;
        this.payType1Button = payType1Button;
        this.aggregateEdit = aggregateEdit;
        this.etCode = etCode;
        // etCardNo and cardInputEdit both take etCode, so text typed into that one field is read
        // under all three names, and clearing it through any name clears it for the others.
        this.etCardNo = etCode;
        this.cardInputEdit = etCode;
        this.titleBar = titleBar;
        this.errorLayout = titleBar;
        // Called once, through titleBar. errorLayout is the same object, so it needs no second
        // call. Without this call the include has no containing binding, and its rebind requests
        // would not be routed through this binding.
        setContainedBinding(this.titleBar);
        this.nonCanyinLayout = nonCanyinLayout;
        this.defaultPayLayout = nonCanyinLayout;
        this.successLayout = successLayout;
        this.crmIcon = crmIcon;
        this.loadingLayout = loadingLayout;
        this.ivResult = ivResult;
        this.readCardLayout = readCardLayout;
        this.aggregateIcon = aggregateIcon;
        this.alipayIcon = alipayIcon;
        this.payCodeIcon = payCodeIcon;
        this.wechatIcon = wechatIcon;
        this.ticketLayout = ticketLayout;
        this.nonCanyinExtraLayout = nonCanyinExtraLayout;
        this.defaultPayExtraLayout = nonCanyinExtraLayout;
        this.canyinOnlyLayout = canyinOnlyLayout;
        this.canyinPayLayout = canyinOnlyLayout;
        this.optionDetailLayout = optionDetailLayout;
        this.rvTickets = rvTickets;
        this.rvTicket = rvTickets;
        // Three names share one RecyclerView, so setting an adapter through any of them replaces
        // the adapter another page set under a different name.
        this.ticketRecyclerView = rvTickets;
        this.aggregateText = aggregateText;
        this.tvCardPay = tvCardPay;
        this.tvTicketCount = tvTicketCount;
        this.ticketCountText = tvTicketCount;
        this.ticketHeaderLayout = ticketHeaderLayout;
        this.tvReadCard = tvReadCard;
        this.crmWarningText = crmWarningText;
        this.payCodeText = payCodeText;
        this.tvResultMessage = tvResultMessage;
        this.tvRemainMoney = tvRemainMoney;
        this.toPayText = tvRemainMoney;
        this.tvOptionDetail = tvOptionDetail;
        this.tvResultTitle = tvResultTitle;
        // tvResultTitle and resultText are one TextView, so the last setText made through either
        // name is what shows.
        this.resultText = tvResultTitle;
        this.tvCashPay = tvCashPay;
        this.topView = topView;
        this.layoutOption = layoutOption;
        // extraLayout is the last alias. Every final field must be assigned by this point or the
        // class does not compile, so a new field needs its assignment here too.
        this.extraLayout = layoutOption;
    }
}

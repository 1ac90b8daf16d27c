/*
 * Base class for the bill confirm screen binding. It holds final references to the screen's views
 * and the current BillViewModel, so screens can reach the views directly. The concrete subclass
 * supplies the views from the inflated layout and implements setViewModel. The localFieldCount
 * passed up tells ViewDataBinding how many observables the subclass will register.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.bill.BillViewModel;

/**
 * Views of the bill confirm screen: logo, bill list, the totals bound to BillViewModel, the two
 * dining modes (one: dine in, two: take away), the pay button and the ticket-check container.
 */
public abstract class ActivitySettleBinding extends ViewDataBinding {

    public final ImageView logoImage;
    public final RecyclerView billRecycler;
    public final TextView tvDiscount;
    public final TextView tvReceivePrice;
    public final TextView tvDeposit;
    public final LinearLayout modeOneView;
    public final RadioButton modeOneRadio;
    public final TextView modeOneText;
    public final LinearLayout modeTwoView;
    public final RadioButton modeTwoRadio;
    public final TextView modeTwoText;
    public final TextView payButton;
    public final FrameLayout ticketContainer;
    /**
     * Read by the subclass's executeBindings on each rebind. A null leaves the three totals empty
     * and hides the discount and deposit views.
     */
    protected BillViewModel viewModel;

    protected ActivitySettleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView logoImage, RecyclerView billRecycler, TextView tvDiscount, TextView tvReceivePrice
            , TextView tvDeposit, LinearLayout modeOneView, RadioButton modeOneRadio, TextView modeOneText
            , LinearLayout modeTwoView, RadioButton modeTwoRadio, TextView modeTwoText, TextView payButton
            , FrameLayout ticketContainer) {
        // ViewDataBinding sizes its listener table from localFieldCount, so the count must cover
        // every registration id the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.billRecycler = billRecycler;
        this.tvDiscount = tvDiscount;
        this.tvReceivePrice = tvReceivePrice;
        this.tvDeposit = tvDeposit;
        this.modeOneView = modeOneView;
        this.modeOneRadio = modeOneRadio;
        this.modeOneText = modeOneText;
        this.modeTwoView = modeTwoView;
        this.modeTwoRadio = modeTwoRadio;
        this.modeTwoText = modeTwoText;
        this.payButton = payButton;
        this.ticketContainer = ticketContainer;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewModel(BillViewModel viewModel);
}

/*
 * Holds final references to the coupon scan page's views, set once in the constructor by a
 * subclass. It has no binding logic of its own.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the coupon scan page: the scan prompt with its code input, and the list of scanned
 * coupons with the continue and ignore buttons.
 */
public abstract class FragmentScanTicketBinding extends ViewDataBinding {

    public final LinearLayout layoutScan;
    public final EditText etScanCode;
    public final Button btnTest;
    public final LinearLayout layoutTickets;
    public final RecyclerView rvTickets;
    public final TextView tvContinue;
    /**
     * btnIgnore is a TextView, not a Button, while btnTest is a Button, so Button-only calls on
     * btnIgnore need the field's type changed first.
     */
    public final TextView btnIgnore;

    /**
     * Arguments are positional. tvContinue and btnIgnore share a type, so swapping them compiles
     * but points each field at the other view.
     */
    protected FragmentScanTicketBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layoutScan, EditText etScanCode, Button btnTest, LinearLayout layoutTickets
            , RecyclerView rvTickets, TextView tvContinue, TextView btnIgnore) {
        super(bindingComponent, root, localFieldCount);
        this.layoutScan = layoutScan;
        this.etScanCode = etScanCode;
        this.btnTest = btnTest;
        this.layoutTickets = layoutTickets;
        this.rvTickets = rvTickets;
        this.tvContinue = tvContinue;
        this.btnIgnore = btnIgnore;
    }
}

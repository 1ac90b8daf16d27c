/*
 * Concrete binding for the bill confirm layout. It places thirteen views found by id into slots 1
 * to 13 and keeps five BillViewModel observables in sync with three text views. Three texts and
 * two visibility values each take their own registration id, 0 through 4, inside executeBindings.
 * A change in any one of them re-runs the whole pass through the single dirty bit. setViewModel
 * and invalidateAll set that bit and request a rebind; executeBindings clears it before reading,
 * so a change arriving during the pass schedules another.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.bill.BillViewModel;

/**
 * Binding of activity_settle: slot 0 is the root, 1 to 13 the views found by id. The discount,
 * receive-price and deposit texts follow BillViewModel.
 */
public class ActivitySettleBindingImpl extends ActivitySettleBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.rv_bill, 2);
        sViewsWithIds.put(R.id.tv_discount, 3);
        sViewsWithIds.put(R.id.tv_receive_price, 4);
        sViewsWithIds.put(R.id.tv_deposit, 5);
        sViewsWithIds.put(R.id.group_mode_one, 6);
        sViewsWithIds.put(R.id.rb_mode_one, 7);
        sViewsWithIds.put(R.id.tv_mode_one, 8);
        sViewsWithIds.put(R.id.group_mode_two, 9);
        sViewsWithIds.put(R.id.rb_mode_two, 10);
        sViewsWithIds.put(R.id.tv_mode_two, 11);
        sViewsWithIds.put(R.id.tv_pay, 12);
        sViewsWithIds.put(R.id.group_fl_check, 13);
    }

    private long mDirtyFlags = -1L;

    public ActivitySettleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root in slot 0 plus the thirteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivitySettleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five listener slots cover registration ids 0 to 4, which bindText and bindVisibility
        // use.
        super(bindingComponent, root, 5, (ImageView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]
                , (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (RadioButton) bindings[7]
                , (TextView) bindings[8], (LinearLayout) bindings[9], (RadioButton) bindings[10], (TextView) bindings[11]
                , (TextView) bindings[12], (FrameLayout) bindings[13]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(BillViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bit before reading means an observable that changes mid-pass sets it
            // again rather than being lost.
            mDirtyFlags = 0;
        }
        BillViewModel viewModel = this.viewModel;
        // Each observable needs a distinct id. Reusing an id would unregister the earlier
        // observable and stop its updates.
        bindText(0, tvDiscount, viewModel != null ? viewModel.discountText : null);
        bindText(1, tvReceivePrice, viewModel != null ? viewModel.receivePriceText : null);
        bindText(2, tvDeposit, viewModel != null ? viewModel.depositText : null);
        // tvDiscount and tvDeposit take their text and their visibility from separate observables,
        // so the two can change independently.
        bindVisibility(3, tvDiscount, viewModel != null ? viewModel.discountVisibility : null);
        bindVisibility(4, tvDeposit, viewModel != null ? viewModel.depositVisibility : null);
    }

    private void bindText(int localFieldId, TextView view, ObservableField<String> text) {
        // Registers the observable under this id and replaces whatever the id watched before. A
        // null observable clears the text.
        updateRegistration(localFieldId, text);
        TextViewBindingAdapter.setText(view, text != null ? text.get() : null);
    }

    private void bindVisibility(int localFieldId, View view, ObservableInt visibility) {
        updateRegistration(localFieldId, visibility);
        // A missing view model or observable hides the view (GONE) rather than leaving it in its
        // layout state.
        view.setVisibility(visibility != null ? visibility.get() : View.GONE);
    }
}

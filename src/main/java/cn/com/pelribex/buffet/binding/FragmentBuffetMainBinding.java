/*
 * Keeps the total, discount, deposit and reduction texts of the buffet bottom bar in step with a
 * BuffetViewModel, along with whether the last three are shown. Views are found once through
 * mapBindings and kept in final fields. Both setViewModel and any change to one of the seven
 * observed values mark the binding dirty and lead to a rebind. Each pass in executeBindings
 * re-registers all seven observables and copies their current values into the views, so one dirty
 * bit is enough. With no view model, the texts are cleared and the three optional views are
 * hidden.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.buffet.BuffetViewModel;

/**
 * Binding of fragment_buffet_main: the items and cart containers, the cart popup, the bottom bar
 * (cart icon, order text, total, discount, deposit and reduction texts, cancel and pay buttons)
 * and the picture that flies to the cart. The four texts follow BuffetViewModel.
 */
public class FragmentBuffetMainBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root, which is found by its tag, so the slots here start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.group_shop_popup, 1);
        sViewsWithIds.put(R.id.iv_cart, 2);
        sViewsWithIds.put(R.id.tv_items_header, 3);
        sViewsWithIds.put(R.id.tv_total_price, 4);
        sViewsWithIds.put(R.id.tv_discount, 5);
        sViewsWithIds.put(R.id.tv_deposit, 6);
        sViewsWithIds.put(R.id.tv_reduced, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
        sViewsWithIds.put(R.id.tv_pay, 9);
        sViewsWithIds.put(R.id.iv_fly, 10);
    }

    public final ConstraintLayout clRoot;
    public final FrameLayout shopPopup;
    public final ImageView cartView;
    public final TextView tvItemsHeader;
    public final TextView tvTotalPrice;
    public final TextView tvDiscount;
    public final TextView tvDeposit;
    public final TextView tvReduced;
    public final TextView btnCancel;
    public final TextView btnPay;
    public final ImageView ivFly;
    protected BuffetViewModel viewModel;

    private long mDirtyFlags = -1L;

    /**
     * Eleven slots cover the root at 0 and the ten ids at 1 to 10. Adding an id needs the next
     * slot number and a larger count here.
     */
    public FragmentBuffetMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentBuffetMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one for each observable registered in executeBindings under ids 0 to
        // 6. A registration id at or above this count would fall outside the base class's table of
        // observed fields.
        super(bindingComponent, root, 7);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.shopPopup = (FrameLayout) bindings[1];
        this.cartView = (ImageView) bindings[2];
        this.tvItemsHeader = (TextView) bindings[3];
        this.tvTotalPrice = (TextView) bindings[4];
        this.tvDiscount = (TextView) bindings[5];
        this.tvDeposit = (TextView) bindings[6];
        this.tvReduced = (TextView) bindings[7];
        this.btnCancel = (TextView) bindings[8];
        this.btnPay = (TextView) bindings[9];
        this.ivFly = (ImageView) bindings[10];
        // The root carried a binding tag so that mapBindings could find it. That tag is cleared
        // here, and setRootTag then ties the root to this binding.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only marks everything dirty, so the new model's values reach the views on the next rebind
     * pass, not at once.
     */
    public void setViewModel(BuffetViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 0x1 is the only flag this binding uses and
            // it means that everything is rebound.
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
        // ObservableField and ObservableInt report their changes with field id 0. Any other id is
        // ignored and does not schedule a pass.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true lets the base class request a rebind, whichever of the seven observables
        // changed.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change that arrives while this pass runs
            // sets the bit again and causes one more pass instead of being lost.
            mDirtyFlags = 0;
        }
        BuffetViewModel viewModel = this.viewModel;
        // The ids 0 to 6 must stay distinct. Reusing an id would swap out the observable
        // registered earlier in the same pass, and it would stop triggering rebinds.
        bindText(0, tvTotalPrice, viewModel != null ? viewModel.totalPriceText : null);
        bindText(1, tvDiscount, viewModel != null ? viewModel.discountText : null);
        bindText(2, tvDeposit, viewModel != null ? viewModel.depositText : null);
        bindText(3, tvReduced, viewModel != null ? viewModel.reducedText : null);
        bindVisibility(4, tvDiscount, viewModel != null ? viewModel.discountVisibility : null);
        bindVisibility(5, tvDeposit, viewModel != null ? viewModel.depositVisibility : null);
        bindVisibility(6, tvReduced, viewModel != null ? viewModel.reducedVisibility : null);
    }

    private void bindText(int localFieldId, TextView view, ObservableField<String> text) {
        // Registering null drops the listener held under this id, so the observables of a replaced
        // view model stop triggering rebinds.
        updateRegistration(localFieldId, text);
        TextViewBindingAdapter.setText(view, text != null ? text.get() : null);
    }

    private void bindVisibility(int localFieldId, View view, ObservableInt visibility) {
        updateRegistration(localFieldId, visibility);
        // A missing view model or observable gives GONE, so discount, deposit and reduction stay
        // hidden until a model supplies a value.
        view.setVisibility(visibility != null ? visibility.get() : View.GONE);
    }
}

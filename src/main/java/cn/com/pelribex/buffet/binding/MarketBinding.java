/*
 * Binds the market screen and keeps its hint text view in step with a MarketViewModel.
 * setViewModel stores the model and marks it dirty. executeBindings then reads the model's
 * summaryVisibility and infoText, registers listeners on those two observables in slots 0 and 1,
 * and writes their values to hintText. When either observable changes, onFieldChange sets only
 * that value's bit, so the next pass updates just the text or just the visibility.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.buffet.market.MarketViewModel;

public class MarketBinding extends MarketBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids take slots 2 to 15. Slot 0 is the root and slot 1 is the hint text, which
        // has no id here, for 16 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_barcode, 2);
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.frame, 4);
        sViewsWithIds.put(R.id.tv_ordered, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.divider_bottom, 7);
        sViewsWithIds.put(R.id.tv_confirm, 8);
        sViewsWithIds.put(R.id.tv_total, 9);
        sViewsWithIds.put(R.id.tv_total_price, 10);
        sViewsWithIds.put(R.id.tv_total_count, 11);
        sViewsWithIds.put(R.id.tv_guide, 12);
        sViewsWithIds.put(R.id.iv_guide, 13);
        sViewsWithIds.put(R.id.rv_list, 14);
        sViewsWithIds.put(R.id.btn_test, 15);
    }

    private final ConstraintLayout rootLayout;
    // bit 0x1: hintVisibility, 0x2: hintText, 0x4: viewModel, 0x8: invalidate all
    private long mDirtyFlags;

    public MarketBinding(android.databinding.DataBindingComponent bindingComponent,
                         View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MarketBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding watches: slot 0 for summaryVisibility
        // and slot 1 for infoText.
        super(bindingComponent, root, 2
                , (Button) bindings[15]
                , (View) bindings[7]
                , (EditText) bindings[2]
                , (View) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[13]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
        );
        this.mDirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag left on hintText, the one view this binding updates.
        this.hintText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both masks in executeBindings include 0x8, so the next pass reapplies both text and
            // visibility.
            mDirtyFlags = 0x8L;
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
    public void setViewModel(MarketViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies this binding's own property observers, then schedules a pass.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeVisibility((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeText((android.databinding.ObservableField) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeVisibility(ObservableInt visibility, int fieldId) {
        // fieldId 0 is the id sent for a change to the whole observable, which is what
        // ObservableInt.set sends. Any other id is ignored, and returning false means no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(android.databinding.ObservableField<String> text, int fieldId) {
        // Same rule as onChangeVisibility but sets bit 0x2, so a text change alone does not
        // reapply visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarketViewModel viewModel = this.viewModel;
        int viewModelVisibilityGet = 0;
        String textString = null;
        android.databinding.ObservableField<String> viewModelText = null;
        ObservableInt viewModelVisibility = null;

        // 0xf covers all four bits. Both later masks lie inside it, so when no bit is set nothing
        // is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1: invalidate-all, a new view model or a visibility change. For
            // example, flags 0x2 skip this block, while 0x4 runs both blocks.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.summaryVisibility
                    viewModelVisibility = viewModel.summaryVisibility;
                }
                // Moves the slot-0 listener to the current observable; with a null model this
                // passes null and drops the previous registration.
                updateRegistration(0, viewModelVisibility);


                if (viewModelVisibility != null) {
                    // read viewModel.summaryVisibility.get()
                    viewModelVisibilityGet = viewModelVisibility.get();
                }
            }
            // 0xe is 0x8 | 0x4 | 0x2: invalidate-all, a new view model or a text change.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.infoText
                    viewModelText = viewModel.infoText;
                }
                updateRegistration(1, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.infoText.get()
                    textString = viewModelText.get();
                }
            }
        }
        // Each value is written only under the mask it was read under, so its default never
        // overwrites a value that did not change.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, textString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // viewModelVisibilityGet defaults to 0, which is View.VISIBLE, when the model or its
            // observable is null.
            this.hintText.setVisibility(viewModelVisibilityGet);
        }
    }
}

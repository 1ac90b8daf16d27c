/*
 * Binds a ticket card whose root view is a ShadowLayout. mapBindings fills a seven-slot array:
 * slot 0 (the root) becomes shadowLayout, slot 1, the cl_ticket ConstraintLayout, becomes the
 * base's root field, and the five text views come from slots 2 to 6 in the base's parameter order.
 * The constructor tags the root and calls invalidateAll; no variables are observed, so each rebind
 * only clears the 0x1 flag.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

import com.lihang.ShadowLayout;

public class TicketBinding extends TicketBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_ticket, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.tv_explain, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.tv_use, 6);
    }

    /**
     * All ones at first, so the card reports pending bindings until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public TicketBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TicketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the explain text and slot 5 the time text, matching the parameter order
        // explainText, priceText, timeText, typeText, useText.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ShadowLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[6]);
        this.shadowLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

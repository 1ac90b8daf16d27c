/*
 * Finds the coupon scan page's views by id and hands them, in slot order, to the scan-ticket base
 * binding. No field is observed and no view is written. invalidateAll and executeBindings only set
 * and clear the single dirty bit that hasPendingBindings reports.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

/**
 * Binding of fragment_buffet_scan_ticket: slot 0 is the root, 1 to 7 the views found by id.
 */
public class FragmentBuffetScanTicketBinding extends FragmentScanTicketBinding {

    /**
     * Slot order fixes the argument order below. group_scan at 1 becomes layoutScan, et_scan_code
     * at 2 becomes etScanCode, and so on up to tv_ignore at 7, which becomes btnIgnore.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.group_scan, 1);
        sViewsWithIds.put(R.id.et_scan_code, 2);
        sViewsWithIds.put(R.id.btn_test, 3);
        sViewsWithIds.put(R.id.group_tickets, 4);
        sViewsWithIds.put(R.id.rv_tickets, 5);
        sViewsWithIds.put(R.id.tv_continue, 6);
        sViewsWithIds.put(R.id.tv_ignore, 7);
    }

    private long mDirtyFlags = -1L;

    public FragmentBuffetScanTicketBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentBuffetScanTicketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout. For example, slot 3 must be a Button
        // and slots 6 and 7 must be TextViews, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (EditText) bindings[2], (Button) bindings[3]
                , (LinearLayout) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because zero observed fields were passed to the base class and nothing is
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Finds the set-meal item page's views through mapBindings and passes them, in slot order, to the
 * item-page base binding. No field is observed, so a rebind pass only clears the one dirty bit
 * that invalidateAll sets and hasPendingBindings reads.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

/**
 * Binding of fragment_buffet_set_item: slot 0 is the root, 1 to 7 the views found by id.
 */
public class FragmentBuffetSetItemBindingImpl extends FragmentBuffetSetItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers decide which constructor argument each view lands in. iv_portrait at 1
        // becomes portraitImage, iv_landscape at 2 becomes landscapeImage, and tv_next at 7
        // becomes nextButton.
        sViewsWithIds.put(R.id.iv_portrait, 1);
        sViewsWithIds.put(R.id.iv_landscape, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_currency, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.rv_items, 6);
        sViewsWithIds.put(R.id.tv_next, 7);
    }

    private long mDirtyFlags = -1L;

    public FragmentBuffetSetItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots hold the root at 0 and the seven ids at 1 to 7. A new id needs the next slot
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentBuffetSetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view types. For example, rv_items at slot 6 has to be
        // a RecyclerView, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]
                , (TextView) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[7]);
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
        // Always false, because no observables were registered and the base class got zero
        // observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

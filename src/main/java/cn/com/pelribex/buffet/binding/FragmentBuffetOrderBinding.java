/*
 * Finds the order page's dining-type text, clear button and item list through mapBindings and
 * passes them to the order base binding. Nothing on this page is observed or bound from data, so
 * each rebind pass only clears the dirty flag.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

/**
 * Binding of fragment_buffet_order: slot 0 is the root, then the dining type, the clear button and the item list.
 */
public class FragmentBuffetOrderBinding extends BuffetOrderBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_check_type, 1);
        sViewsWithIds.put(R.id.tv_clear, 2);
        sViewsWithIds.put(R.id.rv_items, 3);
    }

    private long mDirtyFlags = -1L;

    public FragmentBuffetOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentBuffetOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts follow the slot numbers above, so moving an id to
        // another slot means moving the matching argument too.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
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
        // Nothing is registered, so no change arrives here and no rebind is requested from this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate. Clearing the flag is all a pass does, and it
            // turns hasPendingBindings back to false.
            mDirtyFlags = 0;
        }
    }
}

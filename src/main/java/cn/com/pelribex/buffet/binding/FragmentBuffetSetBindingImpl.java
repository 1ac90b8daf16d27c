/*
 * Binds a layout whose only mapped view is the root, found by its tag. There are no views by id
 * and no observed fields, so each rebind pass just clears the dirty flag.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of fragment_buffet_set: only the root (slot 0).
 */
public class FragmentBuffetSetBindingImpl extends FragmentBuffetSetBinding {

    private long mDirtyFlags = -1L;

    public FragmentBuffetSetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of one and a null id map mean that only slot 0, the root, is filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentBuffetSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass. It turns hasPendingBindings back to false after
            // the pass that invalidateAll requested.
            mDirtyFlags = 0;
        }
    }
}

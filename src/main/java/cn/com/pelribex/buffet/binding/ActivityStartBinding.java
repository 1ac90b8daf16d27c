/*
 * Binding for the splash layout. It only finds the splash picture and the loading indicator by id
 * and registers no observables, so it never changes those views after inflation.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.pelribex.buffet.R;

/**
 * Binding of activity_start: slot 0 is the root, 1 the splash picture, 2 the loading indicator.
 */
public class ActivityStartBinding extends StartBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_splash, 1);
        sViewsWithIds.put(R.id.pb_loading, 2);
    }

    /**
     * Starts fully set and invalidateAll resets it to bit 1, so hasPendingBindings is true until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityStartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: onFieldChange always returns false, and executeBindings only
        // clears the dirty flag.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ProgressBar) bindings[2]);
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
            mDirtyFlags = 0;
        }
    }
}

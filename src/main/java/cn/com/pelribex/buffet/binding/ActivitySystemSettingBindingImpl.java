/*
 * Binding for the system settings layout. It finds the version and device id texts by id and binds
 * no data; the texts are exposed as public fields for outside code to fill.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

/**
 * Binding of activity_system_setting: slot 0 is the root, 1 the version text, 2 the device id text.
 */
public class ActivitySystemSettingBindingImpl extends ActivitySystemSettingBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_version, 1);
        sViewsWithIds.put(R.id.tv_device_id, 2);
    }

    private long mDirtyFlags = -1L;

    public ActivitySystemSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus the two id-mapped texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivitySystemSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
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
        // No observables are registered, so no field change can arrive, and none is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push. Clearing the flag is what makes hasPendingBindings report
        // false after a rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

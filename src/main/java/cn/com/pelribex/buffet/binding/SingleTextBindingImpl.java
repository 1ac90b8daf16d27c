/*
 * Binds a layout whose root is itself the text view, so no id table is needed. mapBindings fills
 * one slot, that slot becomes textView, and its tag is cleared before the root tag is set to this
 * binding. The dirty word follows a lock-guarded set-and-clear cycle: it is 1 after invalidateAll
 * and 0 after executeBindings.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class SingleTextBindingImpl extends SingleTextBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Left null because, with a slot count of 1, mapBindings only has to place the root in slot 0.
     */
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1;

    public SingleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private SingleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]);
        // textView is the root here, so this clears the root's own tag before setRootTag uses it.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

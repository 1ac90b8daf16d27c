/*
 * Binds a class list layout that observes no variables. It maps three slots from the view tree,
 * hands the image and list views to ClassListBaseBinding and keeps the RelativeLayout root itself.
 * The dirty flag only records that a first or forced rebind is pending, and since
 * executeBindings() has no views to update, a rebind just clears it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.SenseRecyclerView;

public class ClassListBinding extends ClassListBaseBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts includeMap = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root. The two id-mapped views go to slots 1 and 2, which the constructor
        // casts by number.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_class, 1);
        viewIdMap.put(R.id.rv_items, 2);
    }

    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public ClassListBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includeMap, viewIdMap));
    }

    private ClassListBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has only a default case.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (SenseRecyclerView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough when nothing is observed. Any nonzero value keeps
            // hasPendingBindings() true until executeBindings() zeroes it.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

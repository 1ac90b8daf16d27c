/*
 * Binds an order panel layout that has no observed variables and no includes. The public
 * constructor maps seven slots from the view tree, and the private one casts slots 1 to 6 into
 * OrderBaseBinding and keeps the ConstraintLayout root. Its only state is a dirty flag that marks
 * a pending first or forced rebind until executeBindings() clears it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class OrderBinding extends OrderBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includeMap = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot numbers here must match the indexes cast in the constructor. For example,
        // R.id.rv_items goes to slot 5, which the constructor casts to RecyclerView.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.v_top, 1);
        viewIdMap.put(R.id.tv_order_title, 2);
        viewIdMap.put(R.id.tv_clear, 3);
        viewIdMap.put(R.id.iv_clear, 4);
        viewIdMap.put(R.id.rv_items, 5);
        viewIdMap.put(R.id.tv_done, 6);
    }

    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public OrderBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // Seven slots: slot 0 for the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includeMap, viewIdMap));
    }

    private OrderBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's binding tag is cleared once mapping no longer needs it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With nothing observed, one flag bit is enough. It is set here and cleared by executeBindings().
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
            // The flag is read and reset under the same lock that invalidateAll() and
            // hasPendingBindings() use.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

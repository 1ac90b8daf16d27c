/*
 * Binds a small title bar layout with the view bk, a back image and a back label, plus the
 * ConstraintLayout root in slot 0, all passed to IncludeItemBaseBinding. It has no expressions or
 * includes. Its dirty flag therefore only records a pending rebind, which executeBindings clears.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class TitleBackBinding extends IncludeItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bk, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
    }

    private long mDirtyFlags;

    public TitleBackBinding(android.databinding.DataBindingComponent bindingComponent,
                            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TitleBackBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the parent constructor's: bk is slot 1 as a plain View, the back image slot 2,
        // the root slot 0 and the back label slot 3.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
        );
        this.mDirtyFlags = -1L;

        // rootLayout comes from the parent, assigned from slot 0 in the super call above.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Leaves one pending bit, so the first scheduled pass runs and clears it.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a title bar whose slot 1 is an included view_back layout: mapBindings creates it as a
 * nested binding, and invalidateAll, hasPendingBindings and executeBindings each forward to that
 * nested binding so it refreshes with the bar. The bar binds no data of its own, and mDirtyFlags
 * only records invalidation and back-layout change events.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class TitleBarBinding extends TitleBarBaseBinding {

    /**
     * Sized for five slots; setIncludes says the root (slot 0) contains one include, tagged
     * view_back, which is bound into slot 1 from R.layout.view_back.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0
                , new String[]{"view_back"}
                , new int[]{1}
                , new int[]{R.layout.view_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_sub_title, 3);
        sViewsWithIds.put(R.id.iv_loading, 4);
    }

    private long mDirtyFlags = -1L;

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (IncludeItemBaseBinding) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // clRoot is slot 0, the root itself, so its tag is cleared here instead of through a
        // separate private field.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding too means the pass scheduled by requestRebind below
        // refreshes both layouts.
        layoutBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The bar counts as pending while the back layout still has work, even when its own flags
        // are zero.
        if (layoutBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBackViewChanged((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onBackViewChanged(IncludeItemBaseBinding LayoutBack, int fieldId) {
        // Only property id 0 from the back layout raises bit 0x1; other ids return false and mark
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Running the included binding here keeps it in step with this pass, because a contained
        // binding's rebind requests go through its parent.
        executeBindingsOn(layoutBack);
    }
}

/*
 * Binds the scan screen: a ZBarView, a flash label, a back image, and a gallery layout with its
 * label. The constructor maps six slots, passes slots 1 to 5 up to ScanViewBinding and keeps the
 * ConstraintLayout root privately. No expressions are bound, so the dirty flag only tracks whether
 * a rebind is pending, and executeBindings clears it without updating views.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.com.pelribex.buffet.R;

public class ScanBinding extends ScanViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zbarview, 1);
        sViewsWithIds.put(R.id.tv_flash, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.ll_gallery, 4);
        sViewsWithIds.put(R.id.tv_gallery, 5);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public ScanBinding(android.databinding.DataBindingComponent bindingComponent,
                       View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScanBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the parent constructor's: slots 3, 4, 2, 5 and 1. The two TextViews, slots 2
        // and 5, are adjacent and share a type, so swapping them would still compile but bind the
        // wrong views.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (ZBarView) bindings[1]
        );
        this.mDirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to root.
        this.rootLayout.setTag(null);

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

/*
 * Binds a goods row made of ten id-mapped views plus the root ConstraintLayout. mapBindings fills
 * an eleven-slot array, and the private constructor casts each slot to its view type and hands the
 * views to GoodsItemBindingBase in that class's parameter order. It then tags the root and
 * schedules the first rebind through invalidateAll. No variables are observed, so the dirty flag
 * only reflects invalidateAll, and executeBindings resets it.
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
import cn.com.pelribex.buffet.ui.view.NumGroup;
import cn.com.pelribex.buffet.ui.view.rc.RCImageView;

public class GoodsItemBinding extends GoodsItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.group_limit, 2);
        sViewsWithIds.put(R.id.iv_limit_bg, 3);
        sViewsWithIds.put(R.id.tv_limit, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_method, 6);
        sViewsWithIds.put(R.id.iv_promote, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.tv_price_std, 9);
        sViewsWithIds.put(R.id.group_num, 10);
    }

    private final ConstraintLayout container;
    /**
     * All bits are set at first, so the binding counts as pending until executeBindings first
     * clears it; invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public GoodsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private GoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in parameter order: slot 2 is the limit group, 10 the NumGroup, 1 the
        // image and 7 the promote label; a mismatched cast fails with ClassCastException when the
        // binding is built.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (NumGroup) bindings[10], (RCImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[9]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

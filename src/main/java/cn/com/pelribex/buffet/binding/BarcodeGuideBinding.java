/*
 * Binds the barcode guide layout: the include and id tables let mapBindings gather the layout's
 * seven slots into an array, and the private constructor casts them into the base class fields.
 * Bit 0 of mDirtyFlags records a change reported by the included binding, and bit 1 records a full
 * invalidation. invalidateAll, hasPendingBindings and executeBindings each also act on the
 * included binding, so the two rebind together.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class BarcodeGuideBinding extends BarcodeGuideBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 receives the binding of the view_back layout included inside the root at slot 0,
        // which is why bindings[1] is cast to IncludeItemBaseBinding rather than to a view; the
        // size 7 matches slots 0 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"view_back"}
            , new int[] {1}
            , new int[] {R.layout.view_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.et_barcode, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_guide, 5);
        sViewsWithIds.put(R.id.tv_remark, 6);
    }
    // views
    private final RCConstraintLayout rootLayout;

    /**
     * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public BarcodeGuideBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private BarcodeGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: id 0, the included binding, which onFieldChange hands to
        // onIncludeChanged.
        super(bindingComponent, root, 1
            , (EditText) bindings[3]
            , (IncludeItemBaseBinding) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (View) bindings[2]
            );
        this.rootLayout = (RCConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeChanged((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(IncludeItemBaseBinding Included, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for all properties of the included binding
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending work within this pass, after this binding's flags
        // have been cleared under the lock.
        executeBindingsOn(includedItem);
    }
}

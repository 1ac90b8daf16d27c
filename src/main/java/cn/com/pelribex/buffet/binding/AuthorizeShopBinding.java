/*
 * Binds the shop-authorization form layout: it finds the shop id field, the authorization code
 * field and the confirm button, and hands them with the root LinearLayout to FormParamsBinding.
 * The public constructor runs mapBindings, then the private one casts the array slots, tags the
 * root and calls invalidateAll to schedule a rebind. No variables are observed, so onFieldChange
 * never reports a change and executeBindings only takes and clears the single dirty flag.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.pelribex.buffet.R;

public class AuthorizeShopBinding extends FormParamsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so the array
        // size passed to mapBindings (4) must stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_shop_id, 1);
        sViewsWithIds.put(R.id.edit_author_code, 2);
        sViewsWithIds.put(R.id.btn_register_confirm, 3);
    }

    private long mDirtyFlags = -1L;

    public AuthorizeShopBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AuthorizeShopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3], (EditText) bindings[2],
            (EditText) bindings[1], (LinearLayout) bindings[0]);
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

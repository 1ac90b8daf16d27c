/*
 * Fills the list dialog binding declared by PopupListBindingBase. mapBindings finds the root and
 * eight views by id and places them in nine slots, and the constructor passes them on in the base
 * class's parameter order. There are no expressions or observables, so the single dirty bit only
 * records that a pass is pending, and executeBindings just clears it.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class SelectDialogBindingImpl extends PopupListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.view, 1);
        viewsWithIds.put(R.id.iv_close, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_sub, 4);
        viewsWithIds.put(R.id.tv_cancel, 5);
        viewsWithIds.put(R.id.tv_ok, 6);
        viewsWithIds.put(R.id.rv_list, 7);
        viewsWithIds.put(R.id.touch_view, 8);
    }

    private long dirtyFlags = -1;
    private final RCConstraintLayout rootLayout;

    public SelectDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includes, viewsWithIds));
    }

    private SelectDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go to the base in this order: iv_close, rv_list, touch_view, tv_cancel, tv_ok,
        // tv_sub, tv_title and view. Changing the viewsWithIds entries would change which cast
        // each view meets.
        super(bindingComponent, view, 0,
                (ImageView) bindings[2],
                (RecyclerView) bindings[7],
                (View) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (View) bindings[1]);
        // The root in slot 0 is cast to RCConstraintLayout, so the layout's root must be of that
        // type.
        this.rootLayout = (RCConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding as the root view's tag, then schedules the first pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

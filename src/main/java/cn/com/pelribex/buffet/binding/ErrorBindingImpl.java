/*
 * Builds the error screen binding: a static table tells mapBindings which views and which included
 * view_back layout to collect into a six-slot array, and the private constructor hands those slots
 * to the base class. The layout binds no expressions of its own, so the dirty flags only track
 * whether work is pending for this binding or its included viewBack. executeBindings clears them
 * and passes the call on to viewBack.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class ErrorBindingImpl extends ErrorBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // The include named view_back inside the root (slot 0) goes into slot 1 and is inflated
        // from R.layout.view_back.
        includes.setIncludes(0, new String[]{"view_back"}, new int[]{1}, new int[]{R.layout.view_back});
        viewsWithIds = new SparseIntArray();
        // Slots 2 to 5 hold views found by id; the constructor passes them on as tvTitle,
        // tvSubTitle, ivLoading and tvErrorMsg.
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.tv_sub_title, 3);
        viewsWithIds.put(R.id.iv_loading, 4);
        viewsWithIds.put(R.id.tv_error_msg, 5);
    }

    // dirty flag
    private long dirtyFlags = -1;

    public ErrorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ErrorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (IncludeItemBaseBinding) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        // Clears the binding tag on the root view, which mapBindings needed to find it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidate; bit 0x1 is set by onChangeViewBack when local field
            // 0, the included viewBack, reports a change with field id 0.
            dirtyFlags = 0x2L;
        }
        viewBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (viewBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewBack((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewBack(IncludeItemBaseBinding ViewBack, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(viewBack);
    }

}

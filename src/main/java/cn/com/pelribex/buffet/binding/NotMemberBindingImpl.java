/*
 * Binds a layout that has no expressions and no included layouts. mapBindings collects the root
 * and four views by id into five slots, and the constructor hands the four views to the base
 * class. A single dirty bit marks a pending pass, and that pass only clears the bit, so after it
 * runs hasPendingBindings returns false until invalidateAll is called again.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class NotMemberBindingImpl extends NotMemberBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cl_member, 1);
        viewsWithIds.put(R.id.space1, 2);
        viewsWithIds.put(R.id.cl_not_member, 3);
        viewsWithIds.put(R.id.space2, 4);
    }

    // views
    private final ConstraintLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1;

    public NotMemberBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 is the root, and slots 1 to 4 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private NotMemberBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since no observable is ever registered; onFieldChange therefore has
        // nothing to dispatch and returns false.
        super(bindingComponent, root, 0, (RCConstraintLayout) bindings[1], (RCConstraintLayout) bindings[3], (Space) bindings[2], (Space) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag, which mapBindings needed to find it.
        this.rootLayout.setTag(null);

        setRootTag(root);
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

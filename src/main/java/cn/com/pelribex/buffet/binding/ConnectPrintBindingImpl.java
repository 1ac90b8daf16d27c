/*
 * Locates the connect-and-print views under a root and keeps them, binding no data. Construction
 * maps five slots and casts them into the inherited fields. It then clears the root's tag, sets
 * the root tag to this binding and marks the binding dirty through invalidateAll, which schedules
 * a rebind. executeBindings takes and resets the dirty bits under the lock and changes no view.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class ConnectPrintBindingImpl extends ConnectPrintBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_connect, 1);
        viewsWithIds.put(R.id.btn_print, 2);
        viewsWithIds.put(R.id.scrollview, 3);
        viewsWithIds.put(R.id.logout, 4);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public ConnectPrintBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ConnectPrintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // logoutView reads slot 4 (R.id.logout) and scrollView reads slot 3 (R.id.scrollview), the
        // reverse of their parameter order; the buttons read slots 1 and 2.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (TextView) bindings[4]
                , (ScrollView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing any tag left on the root frees it for setRootTag to hold this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Finds the button-group views under a root view and keeps them, with no layout variables and no
 * observed fields. The public constructor runs mapBindings to collect the views into a five-slot
 * array. The private constructor casts each slot into its field, tags the root with this binding
 * and marks everything dirty. invalidateAll, hasPendingBindings and executeBindings share the
 * dirtyFlags word under the instance lock, and executeBindings only clears it because no data is
 * bound.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import cn.com.pelribex.buffet.R;

public class ButtonGroupBindingImpl extends ButtonGroupBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 is the root, so the
     * ids take slots 1 to 4.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.init, 1);
        viewsWithIds.put(R.id.raw, 2);
        viewsWithIds.put(R.id.release, 3);
        viewsWithIds.put(R.id.code, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor replaces it with 1 through invalidateAll.
     */
    private long dirtyFlags = -1;

    public ButtonGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ButtonGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass parameter order: btnCode reads slot 4 (R.id.code),
        // btnInit 1, btnRaw 2 and btnRelease 3. A change to the id table needs the same change
        // here.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (Button) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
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

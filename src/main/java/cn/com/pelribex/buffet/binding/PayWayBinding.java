/*
 * Binds a payment choice layout, with one included view_back layout, to ItemBindingBase. The
 * public constructor maps 12 slots, and the private one casts them into the base class and forces
 * a first rebind. One local field is observed, the include: a change with field id 0 on it sets
 * bit 0x1, and invalidateAll() sets bit 0x2 for this binding. executeBindings() clears both bits
 * and then runs the include's bindings.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class PayWayBinding extends ItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts includeMap;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0, the root, holds a view_back include whose binding goes to slot 1. The size, 12,
        // matches the array length passed to mapBindings.
        includeMap = new ViewDataBinding.IncludedLayouts(12);
        includeMap.setIncludes(0, new String[]{"view_back"}, new int[]{1}, new int[]{R.layout.view_back});
        // The remaining ids fill slots 2 to 11, and the constructor casts them by those numbers.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.bg_wechat, 3);
        viewIdMap.put(R.id.iv_wechat, 4);
        viewIdMap.put(R.id.tv_wechat, 5);
        viewIdMap.put(R.id.bg_ali, 6);
        viewIdMap.put(R.id.iv_ali, 7);
        viewIdMap.put(R.id.tv_ali, 8);
        viewIdMap.put(R.id.bg_air, 9);
        viewIdMap.put(R.id.iv_air, 10);
        viewIdMap.put(R.id.tv_air, 11);
    }

    /**
     * All bits are set until invalidateAll() narrows them, so hasPendingBindings() reports pending
     * work even before invalidateAll() runs.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public PayWayBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includeMap, viewIdMap));
    }

    private PayWayBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // One observed local field: the include handled by case 0 of onFieldChange.
        super(bindingComponent, root, 1
                , (View) bindings[9]
                , (View) bindings[6]
                , (View) bindings[3]
                , (IncludeItemBaseBinding) bindings[1]
                , (ImageView) bindings[10]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        // The include has its own flags, so it is invalidated as well, or it would have nothing
        // pending to run.
        this.viewBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock, then the include outside it. Either one
        // pending gives true.
        if (this.viewBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 exists. Any other id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0:
                return onViewBackChanged((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onViewBackChanged(final IncludeItemBaseBinding ViewBack, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 is kept apart from invalidateAll()'s 0x2, so both causes can be
                    // pending at once. After invalidateAll() this OR gives 0x2 | 0x1 = 0x3.
                    this.dirtyFlags |= 0x1L;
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
        // Runs the include's pending bindings in this pass so its views update together with this
        // binding.
        executeBindingsOn(this.viewBack);
    }
}

/*
 * Binds the barcode-and-keyboard layout. The constructor walks the inflated view tree into a
 * nine-slot array, hands six views to KeyboardBaseBinding, and keeps the root layout, the inner
 * layout and one included layout's binding, then marks itself dirty. The included binding is tied
 * to this one, so invalidateAll, hasPendingBindings and executeBindings each forward to it. This
 * layout binds no expressions of its own.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

import com.dalvalio.lib.keyboard.provider.JKeyboardView;

public class BarcodeKeyboardBinding extends KeyboardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the LinearLayout, holds an include tagged view_back whose binding goes into slot
        // 2 using R.layout.view_back; slots 0 to 8 make nine in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[]{"view_back"},
                new int[]{2},
                new int[]{R.layout.view_back}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_barcode, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.et_input, 5);
        sViewsWithIds.put(R.id.j_keyboard, 6);
        sViewsWithIds.put(R.id.discern_code_iv, 7);
        sViewsWithIds.put(R.id.tv_ok, 8);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout innerLayout;
    private final IncludeItemBaseBinding includedBinding;
    private long mDirtyFlags;

    public BarcodeKeyboardBinding(android.databinding.DataBindingComponent bindingComponent,
                                  View root) {
        // mapBindings fills the slots this way: 0 is the root, 1 the inner layout, 2 the included
        // binding, and 3 to 8 the views with the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BarcodeKeyboardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (EditText) bindings[3]
                , (EditText) bindings[5]
                , (ImageView) bindings[4]
                , (JKeyboardView) bindings[6]
                , (TextView) bindings[8]
        );
        this.mDirtyFlags = -1L;

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.includedBinding = (IncludeItemBaseBinding) bindings[2];
        // Registers the include as contained by this binding, so its rebinds run through this one.
        setContainedBinding(this.includedBinding);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are clear.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this pass.
        executeBindingsOn(includedBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a test-card layout that carries no view-model data: the only observed item is the included
 * back bar. Its dirty flags track just that nested binding and a full invalidation.
 * executeBindings clears the flags and forwards to the back bar's bindings; the buttons, input and
 * text views are only located and exposed through the base class.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class TestCardBinding extends TestCardBaseBinding  {

    /**
     * Eight slots: the root at 0, view_back included at 1, and the six id-mapped views at 2 to 7.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"view_back"}, new int[]{1}, new int[]{R.layout.view_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_barcode, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_sub_title, 4);
        sViewsWithIds.put(R.id.btn_test_card, 5);
        sViewsWithIds.put(R.id.btn_test_card_test, 6);
        sViewsWithIds.put(R.id.btn_revoke, 7);
    }

    /**
     * 0x1 means the back bar changed and 2 means rebind everything; -1L is replaced by 2 in
     * invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public TestCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TestCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, id 0, used by the back bar.
        super(bindingComponent, root, 1
                , (Button) bindings[7]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (EditText) bindings[2]
                , (IncludeItemBaseBinding) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Since executeBindings writes no views of its own, this flag only keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 2L;
        }
        viewBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewBack((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewBack(IncludeItemBaseBinding ViewBack, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no own views to write, so the flags are only cleared before the back bar runs.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.viewBack);
    }
}

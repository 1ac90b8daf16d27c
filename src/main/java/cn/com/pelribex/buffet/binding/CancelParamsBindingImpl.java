/*
 * Binds the cancel-parameters layout by looking up its views once and holding them; no variables
 * or observables are bound. The public constructor collects the views into an eight-slot array
 * with mapBindings, and the private one casts the slots into the superclass fields and clears the
 * root's tag. dirtyFlags is read and written only under the instance lock: it is 1 after
 * construction and returns to 0 once executeBindings runs.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pelribex.buffet.R;

public class CancelParamsBindingImpl extends CancelParamsBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Slot numbers 1 to 7 follow the order the ids are listed here, with slot 0 kept for the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_cancel_wechat, 1);
        viewsWithIds.put(R.id.btn_cancel_ali, 2);
        viewsWithIds.put(R.id.et_param1, 3);
        viewsWithIds.put(R.id.et_param2, 4);
        viewsWithIds.put(R.id.et_param3, 5);
        viewsWithIds.put(R.id.et_qrcode, 6);
        viewsWithIds.put(R.id.btn_print_qr, 7);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public CancelParamsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 8 is the root plus the seven mapped views; it must be one more than the
        // largest slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private CancelParamsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first two buttons are swapped against their slots: btnCancelAli reads slot 2
        // (R.id.btn_cancel_ali) and btnCancelWechat reads slot 1, while btnPrintQr reads slot 7.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (Button) bindings[1]
                , (Button) bindings[7]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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

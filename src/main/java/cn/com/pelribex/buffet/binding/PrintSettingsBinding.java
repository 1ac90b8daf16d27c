/*
 * Binds the print settings layout: mapBindings fills 26 slots, with the views listed in the id
 * table at 11 to 25 and tagged containers at 0 to 10. The private constructor casts 25 of them
 * into PrintSettingsBaseBinding's fields and keeps slot 1 as frameTestPrint. No variables or
 * observables are bound, so onFieldChange always returns false, and the single dirty bit only
 * marks a pending pass between invalidateAll and executeBindings.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class PrintSettingsBinding extends PrintSettingsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers decide the casts below; for example, sp_font at slot 22 is cast to the
        // Spinner passed as spinnerPrintFont, and scrollview at slot 12 to the ScrollView, so
        // renumbering an id here means moving its index there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 11);
        sViewsWithIds.put(R.id.scrollview, 12);
        sViewsWithIds.put(R.id.tv_test_print, 13);
        sViewsWithIds.put(R.id.et_print_head, 14);
        sViewsWithIds.put(R.id.switch_enable_print_tail, 15);
        sViewsWithIds.put(R.id.et_print_tail, 16);
        sViewsWithIds.put(R.id.switch_print_qrcode, 17);
        sViewsWithIds.put(R.id.switch_yb_skip_print, 18);
        sViewsWithIds.put(R.id.switch_print_single, 19);
        sViewsWithIds.put(R.id.switch_print_total, 20);
        sViewsWithIds.put(R.id.switch_print_no_addr, 21);
        sViewsWithIds.put(R.id.sp_font, 22);
        sViewsWithIds.put(R.id.switch_print_no_total, 23);
        sViewsWithIds.put(R.id.switch_print_no_num, 24);
        sViewsWithIds.put(R.id.switch_print_no_single, 25);
    }
    // views
    private final FrameLayout frameTestPrint;

    private long mDirtyFlags = -1L;

    public PrintSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // 26 is the slot count, one past 25, the highest index the id table uses.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }
    private PrintSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // slot 2 goes to linearPrintTail and slot 10 to linearPrintHead. A view of another type at
        // a slot fails its cast.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (EditText) bindings[14]
            , (EditText) bindings[16]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[5]
            , (ScrollView) bindings[12]
            , (Spinner) bindings[22]
            , (Switch) bindings[15]
            , (Switch) bindings[21]
            , (Switch) bindings[24]
            , (Switch) bindings[25]
            , (Switch) bindings[23]
            , (Switch) bindings[17]
            , (Switch) bindings[19]
            , (Switch) bindings[20]
            , (Switch) bindings[18]
            , (TextView) bindings[13]
            );
        // Slots 0 to 10 were found through their binding tags, so each of those eleven views has
        // its tag cleared, frameTestPrint included below.
        this.layoutContent.setTag(null);
        this.frameEnablePrintTail.setTag(null);
        this.linearPrintHead.setTag(null);
        this.linearPrintTail.setTag(null);
        this.groupPrintQrcode.setTag(null);
        this.groupYbSkipPrint.setTag(null);
        this.groupPrintSingle.setTag(null);
        this.groupPrintTotal.setTag(null);
        this.groupPrintFont.setTag(null);
        this.groupPrintControl.setTag(null);
        // Slot 1 goes to no base field; it is held privately here and used only to clear its tag.
        this.frameTestPrint = (FrameLayout) bindings[1];
        this.frameTestPrint.setTag(null);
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
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

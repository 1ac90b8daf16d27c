/*
 * Binds a barcode input layout of 34 mapped views to the fields of BarcodeBaseBinding. Two of
 * those views are bindings of included view_back layouts. The public constructor walks the view
 * tree once into an array, and the private one casts each slot into the base class, clears the
 * layout's binding tags and forces a first rebind. Change state lives in dirtyFlags and is guarded
 * by synchronizing on this. onFieldChange sets bits for the two includes, and executeBindings()
 * clears every bit and then runs both included bindings so their views refresh in the same pass.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class BarcodeInputBinding extends BarcodeBaseBinding {

    /**
     * Says which tagged views hold included layouts. The view at slot 2 holds a view_back include
     * whose binding goes to slot 4, and slot 1 holds one whose binding goes to slot 3. The size,
     * 34, matches the array length passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includeMap;
    /**
     * Maps view ids that carry no binding tag to slots 5 to 33. The constructor picks views by
     * these slot numbers, so changing a number here needs the matching cast changed too.
     */
    private static final SparseIntArray viewIdMap;

    static {
        includeMap = new ViewDataBinding.IncludedLayouts(34);
        includeMap.setIncludes(2, new String[]{"view_back"}, new int[]{4}, new int[]{R.layout.view_back});
        includeMap.setIncludes(1, new String[]{"view_back"}, new int[]{3}, new int[]{R.layout.view_back});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title_choose, 5);
        viewIdMap.put(R.id.bg_face, 6);
        viewIdMap.put(R.id.iv_face, 7);
        viewIdMap.put(R.id.tv_face, 8);
        viewIdMap.put(R.id.bg_barcode, 9);
        viewIdMap.put(R.id.iv_barcode, 10);
        viewIdMap.put(R.id.tv_barcode, 11);
        viewIdMap.put(R.id.et_barcode, 12);
        viewIdMap.put(R.id.tv_title, 13);
        viewIdMap.put(R.id.tv_guide, 14);
        viewIdMap.put(R.id.iv_guide1, 15);
        viewIdMap.put(R.id.tv_guide1, 16);
        viewIdMap.put(R.id.iv_guide2, 17);
        viewIdMap.put(R.id.tv_guide2, 18);
        viewIdMap.put(R.id.iv_guide3, 19);
        viewIdMap.put(R.id.tv_guide3, 20);
        viewIdMap.put(R.id.btn_test, 21);
        viewIdMap.put(R.id.btn_revoke, 22);
        viewIdMap.put(R.id.et_input_code, 23);
        viewIdMap.put(R.id.btn_input_code, 24);
        viewIdMap.put(R.id.et_input_revoke, 25);
        viewIdMap.put(R.id.btn_input_revoke, 26);
        viewIdMap.put(R.id.group_bihe, 27);
        viewIdMap.put(R.id.iv_bihe_wechat, 28);
        viewIdMap.put(R.id.tv_bihe_wechat, 29);
        viewIdMap.put(R.id.iv_bihe_ali, 30);
        viewIdMap.put(R.id.tv_bihe_ali, 31);
        viewIdMap.put(R.id.iv_bihe_yb, 32);
        viewIdMap.put(R.id.tv_bihe_yb, 33);
    }

    /**
     * All bits are set until invalidateAll() narrows them.
     */
    private long dirtyFlags = -1;

    public BarcodeInputBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // mapBindings returns a 34-slot array. Slot 0 is the root, slots 3 and 4 hold the included
        // bindings, and each id-mapped view sits at its viewIdMap slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, includeMap, viewIdMap));
    }

    private BarcodeInputBinding(final android.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The third argument, 2, is the number of observed local fields and matches the two cases
        // in onFieldChange. Arguments are picked by slot number, not by type. A wrong slot either
        // fails with a ClassCastException or quietly wires the wrong view when the types happen to
        // agree.
        super(bindingComponent, root, 2
                , (View) bindings[9]
                , (View) bindings[6]
                , (Button) bindings[24]
                , (Button) bindings[26]
                , (Button) bindings[22]
                , (Button) bindings[21]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (EditText) bindings[12]
                , (EditText) bindings[23]
                , (EditText) bindings[25]
                , (IncludeItemBaseBinding) bindings[4]
                , (IncludeItemBaseBinding) bindings[3]
                , (ConstraintLayout) bindings[27]
                , (ImageView) bindings[10]
                , (ImageView) bindings[30]
                , (ImageView) bindings[28]
                , (ImageView) bindings[32]
                , (ImageView) bindings[7]
                , (ImageView) bindings[15]
                , (ImageView) bindings[17]
                , (ImageView) bindings[19]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[11]
                , (TextView) bindings[31]
                , (TextView) bindings[29]
                , (TextView) bindings[33]
                , (TextView) bindings[8]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
        );
        // These three views carry binding tags from the layout, and the tags are cleared once
        // mapping no longer needs them.
        this.layoutFace.setTag(null);
        this.layoutScan.setTag(null);
        this.layoutMain.setTag(null);
        // Marks root as belonging to this binding, so the binding can be found from the view
        // later.
        setRootTag(root);
        // Starts with a full rebind so every view, the two includes among them, gets its first
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is this binding's own flag. Bits 0x1 and 0x2 record changes in layoutCancel and
            // layoutSwitch.
            this.dirtyFlags = 0x4L;
        }
        // The included bindings keep flags of their own, so each is invalidated separately.
        // Setting only this binding's bit would leave them with nothing pending.
        this.layoutCancel.invalidateAll();
        this.layoutSwitch.invalidateAll();
        // Schedules executeBindings() for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock, and the includes are asked afterwards outside it. Any
        // one of the three being dirty gives true: with dirtyFlags at 0 but layoutSwitch pending,
        // the result is still true.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutCancel.hasPendingBindings()) {
            return true;
        }
        if (this.layoutSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId picks the observed include, with 0 going to onTopBackChanged and 1 to
        // onBottomBackChanged. Any other id returns false, which asks for no rebind.
        switch (localFieldId) {
            case 0:
                return onTopBackChanged((IncludeItemBaseBinding) object, fieldId);
            case 1:
                return onBottomBackChanged((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTopBackChanged(final IncludeItemBaseBinding TopBack, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only field 0 of layoutCancel sets bit 0x1. Other field ids return false.
                    this.dirtyFlags |= 0x1L;
                }
                // Returning true reports the change as handled, so a rebind of this binding is
                // requested.
                return true;
            }
        }
        return false;
    }

    private boolean onBottomBackChanged(final IncludeItemBaseBinding BottomBack, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // layoutSwitch uses bit 0x2, so the two includes never share a flag.
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means a bit set after this point stays set for the
        // next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the includes' pending bindings now, layoutCancel before layoutSwitch, so their
        // views update in the same pass as this binding.
        executeBindingsOn(this.layoutCancel);
        executeBindingsOn(this.layoutSwitch);
    }
}

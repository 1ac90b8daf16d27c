/*
 * Concrete binding for the payment-type layout. It maps the inflated views into the fields of
 * CrmWayBindingBase and keeps the included view_back binding in step, but binds no view model
 * values itself. Full invalidation, pending checks and execution are all forwarded to the included
 * binding. setViewModel only stores the model.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.pay.type.PayTypeViewModel;

public class PayTypeBinding extends CrmWayBindingBase{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 18 matches the array size passed to mapBindings. view_back is included directly under
        // the root, and its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0,
                new String[] {"view_back"},
                new int[] {1},
                new int[] {R.layout.view_back});
        // The remaining views take slots 2-17 and are handed to the base constructor by these
        // indexes.
        sViewsWithIds.put(R.id.et_barcode, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.group_crm_warning, 5);
        sViewsWithIds.put(R.id.tv_crm_warning, 6);
        sViewsWithIds.put(R.id.group_mt_warning, 7);
        sViewsWithIds.put(R.id.img_warn, 8);
        sViewsWithIds.put(R.id.tv_mt_warning, 9);
        sViewsWithIds.put(R.id.fake_margin, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
        sViewsWithIds.put(R.id.btn_test_card, 12);
        sViewsWithIds.put(R.id.btn_ticket, 13);
        sViewsWithIds.put(R.id.btn_test_card_test, 14);
        sViewsWithIds.put(R.id.ll_aggregate, 15);
        sViewsWithIds.put(R.id.et_aggregate, 16);
        sViewsWithIds.put(R.id.btn_aggregate, 17);
    }
    // views
    private final ConstraintLayout mboundView0;

    /**
     * 0x1 is set by a change on observable slot 0 and 0x4 by a full invalidation. executeBindings
     * clears the flags without testing any bit.
     */
    private long mDirtyFlags = -1;
    public PayTypeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PayTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which onFieldChange maps to the included binding.
        super(bindingComponent, root, 1
            , (Button) bindings[17]
            , (Button) bindings[12]
            , (Button) bindings[14]
            , (Button) bindings[13]
            , (EditText) bindings[16]
            , (EditText) bindings[2]
            , (Space) bindings[10]
            , (IncludeItemBaseBinding) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks this binding dirty and also invalidates the child, so the back bar is
                // fully rebound too.
                mDirtyFlags = 0x4L;
        }
        includedViewBack.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here.
        if (includedViewBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setViewModel(PayTypeViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind. executeBindings reads nothing from the model,
        // so the views are unaffected.
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedViewBack((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedViewBack(IncludeItemBaseBinding IncludedViewBack, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only view work done here: run the included binding's pending bindings.
        executeBindingsOn(includedViewBack);
    }
}

/*
 * Concrete binding for the card form layout. The public constructor maps the inflated tree into a
 * 17-slot array, and the private one casts each slot into the matching CardFormBaseBinding field,
 * then tags the root and schedules a first bind. The layout has no bound expressions or includes.
 * The dirty-flag methods therefore only track whether a rebind is pending, and executeBindings
 * clears that flag without touching any view.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class CardFormBinding extends CardFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 16 come from these view ids; slot 0 is the root, so there are 17 slots in
        // all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.cl_main, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.et_url, 4);
        sViewsWithIds.put(R.id.rg_type, 5);
        sViewsWithIds.put(R.id.rb_new, 6);
        sViewsWithIds.put(R.id.rb_old, 7);
        sViewsWithIds.put(R.id.tv_card_no, 8);
        sViewsWithIds.put(R.id.et_card_no, 9);
        sViewsWithIds.put(R.id.tv_money, 10);
        sViewsWithIds.put(R.id.et_money, 11);
        sViewsWithIds.put(R.id.btn_load, 12);
        sViewsWithIds.put(R.id.scrollview, 13);
        sViewsWithIds.put(R.id.tv_set_data, 14);
        sViewsWithIds.put(R.id.tv_set_price, 15);
        sViewsWithIds.put(R.id.rl_content, 16);
    }

    private long mDirtyFlags;

    public CardFormBinding(android.databinding.DataBindingComponent bindingComponent,
                            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private CardFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot order in sViewsWithIds. For example, et_card_no is slot 9
        // and becomes cardNumberInput, and et_money is slot 11 and becomes moneyInput.
        super(bindingComponent, root, 0
                , (Button) bindings[12]
                , (ConstraintLayout) bindings[2]
                , (EditText) bindings[9]
                , (EditText) bindings[11]
                , (EditText) bindings[4]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[0]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[7]
                , (RadioGroup) bindings[5]
                , (RelativeLayout) bindings[16]
                , (ScrollView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
        );
        // All bits stay set from construction until invalidateAll below narrows the flag to 0x1.
        this.mDirtyFlags = -1L;

        // Clears the plain tag on the root view; setRootTag then associates this binding with
        // root.
        this.rootFrame.setTag(null);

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
            // True from construction until the first executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and reset under the same lock, so a concurrent invalidateAll is not
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

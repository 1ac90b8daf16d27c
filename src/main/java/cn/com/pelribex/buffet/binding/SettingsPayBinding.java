/*
 * Binds the payment settings layout to FragmentSettingPayBinding: mapBindings fills 21 slots, with
 * the id table's views at 9 to 20 and tagged containers at 0 to 8. The private constructor passes
 * all 21 to the base class, each slot once, and the nine tag-found views, layoutContent among
 * them, then have their tags cleared. No variables are bound, so onFieldChange always returns
 * false, and the single dirty bit only marks a pending pass between invalidateAll and
 * executeBindings.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import cn.com.pelribex.buffet.R;

public class SettingsPayBinding extends FragmentSettingPayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 20 come from ids and fix the casts below; for example, btn_back at slot 9 is
        // the Button and scrollview at slot 10 the ScrollView. group_wechat_face at slot 14 is an
        // id-found FrameLayout and so is not among the cleared tags.
        sViewsWithIds.put(R.id.btn_back, 9);
        sViewsWithIds.put(R.id.scrollview, 10);
        sViewsWithIds.put(R.id.switch_pay_crm, 11);
        sViewsWithIds.put(R.id.switch_pay_ali, 12);
        sViewsWithIds.put(R.id.switch_pay_wechat, 13);
        sViewsWithIds.put(R.id.group_wechat_face, 14);
        sViewsWithIds.put(R.id.switch_pay_wechat_face, 15);
        sViewsWithIds.put(R.id.switch_pay_yb, 16);
        sViewsWithIds.put(R.id.switch_pay_bh, 17);
        sViewsWithIds.put(R.id.switch_pay_bank, 18);
        sViewsWithIds.put(R.id.switch_aggregate, 19);
        sViewsWithIds.put(R.id.switch_cy_settle, 20);
    }

    private long mDirtyFlags = -1L;

    public SettingsPayBinding(DataBindingComponent bindingComponent, View view) {
        // 21 is the slot count, one past 20, the highest index the id table uses.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }
    private SettingsPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; the root at
        // slot 0 is the fifth argument.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[14]
            , (FrameLayout) bindings[4]
            , (ScrollView) bindings[10]
            , (Switch) bindings[19]
            , (Switch) bindings[20]
            , (Switch) bindings[12]
            , (Switch) bindings[18]
            , (Switch) bindings[17]
            , (Switch) bindings[11]
            , (Switch) bindings[13]
            , (Switch) bindings[15]
            , (Switch) bindings[16]
            );
        this.groupPayBh.setTag(null);
        this.groupCySettle.setTag(null);
        this.groupPayWechat.setTag(null);
        this.groupPayYb.setTag(null);
        this.groupPayBank.setTag(null);
        this.groupPayAli.setTag(null);
        this.groupAggregate.setTag(null);
        this.groupPayCrm.setTag(null);
        this.layoutContent.setTag(null);
        // Stores this binding on the root view so it can be found from it later, then the dirty
        // bit is marked.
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

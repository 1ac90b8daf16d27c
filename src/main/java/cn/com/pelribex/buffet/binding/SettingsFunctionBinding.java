/*
 * Binds the function settings layout to SettingsBaseBinding: mapBindings fills 60 slots, with
 * views named in the id table at 26 to 59 and tagged containers at 0 to 25. The private
 * constructor sends 57 slots to the base constructor and keeps three (the left and right frames
 * and the bottom row) privately, so each slot is read exactly once. All 26 tag-found views then
 * have their tags cleared. No variables are bound, so onFieldChange always returns false, and the
 * single dirty bit only marks a pending pass.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;

public class SettingsFunctionBinding extends SettingsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 26 to 59 come from ids; slots 0 to 25 have no entry and are found by their binding
        // tags, such as the root at slot 0. An id's number is the index the constructor casts, so
        // rb_orderin at 36 and rb_takeout at 37 become RadioButtons and radio_group_sale_type at
        // 35 becomes the RadioGroup.
        sViewsWithIds.put(R.id.btn_back, 26);
        sViewsWithIds.put(R.id.scrollview, 27);
        sViewsWithIds.put(R.id.switch_queue, 28);
        sViewsWithIds.put(R.id.switch_enable_adv, 29);
        sViewsWithIds.put(R.id.switch_enable_code, 30);
        sViewsWithIds.put(R.id.switch_enable_tx_x5, 31);
        sViewsWithIds.put(R.id.tv_tencent_x5_tip, 32);
        sViewsWithIds.put(R.id.switch_enable_sale_type, 33);
        sViewsWithIds.put(R.id.group_default_sale_type, 34);
        sViewsWithIds.put(R.id.radio_group_sale_type, 35);
        sViewsWithIds.put(R.id.rb_orderin, 36);
        sViewsWithIds.put(R.id.rb_takeout, 37);
        sViewsWithIds.put(R.id.switch_kvs, 38);
        sViewsWithIds.put(R.id.switch_skip_confirm, 39);
        sViewsWithIds.put(R.id.switch_rapid_settle, 40);
        sViewsWithIds.put(R.id.switch_haidilao_mijiang, 41);
        sViewsWithIds.put(R.id.switch_order_operate, 42);
        sViewsWithIds.put(R.id.switch_buffet_after_pay, 43);
        sViewsWithIds.put(R.id.tv_buffet_after_pay_sub, 44);
        sViewsWithIds.put(R.id.tv_buffet_after_pay_title, 45);
        sViewsWithIds.put(R.id.et_print_success_info, 46);
        sViewsWithIds.put(R.id.switch_enable_plaza, 47);
        sViewsWithIds.put(R.id.switch_scan_code, 48);
        sViewsWithIds.put(R.id.switch_show_clear, 49);
        sViewsWithIds.put(R.id.switch_show_clear_mothod, 50);
        sViewsWithIds.put(R.id.switch_enable_portrait, 51);
        sViewsWithIds.put(R.id.tv_limit_part1, 52);
        sViewsWithIds.put(R.id.et_limit, 53);
        sViewsWithIds.put(R.id.tv_limit_part2, 54);
        sViewsWithIds.put(R.id.switch_limit, 55);
        sViewsWithIds.put(R.id.switch_rollback, 56);
        sViewsWithIds.put(R.id.switch_charge, 57);
        sViewsWithIds.put(R.id.tv_clear_cache, 58);
        sViewsWithIds.put(R.id.tv_cache_size, 59);
    }
    // views
    private final FrameLayout frameLeft;
    private final FrameLayout frameRight;
    private final LinearLayout linearBottom;

    private long mDirtyFlags = -1L;

    public SettingsFunctionBinding(DataBindingComponent bindingComponent, View view) {
        // 60 is the slot count, one past 59, the highest index the id table uses.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 60, sIncludes, sViewsWithIds));
    }
    private SettingsFunctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // the Button from slot 26 comes first and the EditTexts from slots 53 and 46 come next. A
        // view of another type at any slot fails its cast.
        super(bindingComponent, root, 0
            , (Button) bindings[26]
            , (EditText) bindings[53]
            , (EditText) bindings[46]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[14]
            , (FrameLayout) bindings[23]
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[34]
            , (FrameLayout) bindings[16]
            , (FrameLayout) bindings[20]
            , (FrameLayout) bindings[12]
            , (FrameLayout) bindings[9]
            , (ConstraintLayout) bindings[21]
            , (FrameLayout) bindings[13]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[15]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[22]
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[18]
            , (FrameLayout) bindings[19]
            , (FrameLayout) bindings[24]
            , (RadioGroup) bindings[35]
            , (RadioButton) bindings[36]
            , (RadioButton) bindings[37]
            , (ScrollView) bindings[27]
            , (Switch) bindings[43]
            , (Switch) bindings[57]
            , (Switch) bindings[29]
            , (Switch) bindings[30]
            , (Switch) bindings[47]
            , (Switch) bindings[51]
            , (Switch) bindings[33]
            , (Switch) bindings[31]
            , (Switch) bindings[41]
            , (Switch) bindings[38]
            , (Switch) bindings[55]
            , (Switch) bindings[42]
            , (Switch) bindings[28]
            , (Switch) bindings[40]
            , (Switch) bindings[56]
            , (Switch) bindings[48]
            , (Switch) bindings[49]
            , (Switch) bindings[50]
            , (Switch) bindings[39]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[59]
            , (TextView) bindings[58]
            , (TextView) bindings[52]
            , (TextView) bindings[54]
            , (TextView) bindings[32]
            );
        // These twenty-two fields, with the three private views and layoutContent below, are the
        // 26 tag-found slots 0 to 25, each cleared once mapped; group_default_sale_type at slot 34
        // is found by id and so is not in this list.
        this.groupClass.setTag(null);
        this.groupPay.setTag(null);
        this.layoutNormal.setTag(null);
        this.groupPrint.setTag(null);
        this.layoutBihe.setTag(null);
        this.layoutHaidilao.setTag(null);
        this.layoutBuffetAfterPay.setTag(null);
        this.layoutCharge.setTag(null);
        this.layoutClearCache.setTag(null);
        this.layoutKvs.setTag(null);
        this.layoutSaleType.setTag(null);
        this.layoutPlaza.setTag(null);
        this.layoutPortrait.setTag(null);
        this.linearLayout.setTag(null);
        this.layoutQueue.setTag(null);
        this.layoutScanCode.setTag(null);
        this.layoutX5.setTag(null);
        this.printImage.setTag(null);
        this.frame15.setTag(null);
        this.frame16.setTag(null);
        this.frame17.setTag(null);
        this.frame18.setTag(null);
        // Slots 5, 6 and 8 go to no base field; they are held privately here and used only to
        // clear their tags.
        this.frameLeft = (FrameLayout) bindings[5];
        this.frameLeft.setTag(null);
        this.frameRight = (FrameLayout) bindings[6];
        this.frameRight.setTag(null);
        this.linearBottom = (LinearLayout) bindings[8];
        this.linearBottom.setTag(null);
        // The root, slot 0, is cleared last; setRootTag then stores this binding on the root view
        // so it can be looked up from it.
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the one dirty bit and asks for a rebind; since no bindings are declared, the resulting
     * pass only clears the bit.
     */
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

    /**
     * Nothing is observed, so no change notice can dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

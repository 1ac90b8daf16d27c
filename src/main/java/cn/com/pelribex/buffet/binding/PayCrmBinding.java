/*
 * Binds a Crm6ViewModel to a member payment layout that includes the view_back layout. Six
 * observables of the model drive three texts and three visibilities. Observable callbacks set bits
 * 0x1-0x20, setViewModel sets 0x40 and invalidateAll sets 0x80, and each then asks for a rebind.
 * executeBindings takes and clears the bits, re-reads and re-registers the matching observables,
 * and updates the views before running the included binding's pending work. invalidateAll and
 * hasPendingBindings also reach into the included binding, so both are refreshed and reported
 * together.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.pay.crm.Crm6ViewModel;
import cn.com.pelribex.buffet.ui.view.InputPwdView;

public class PayCrmBinding extends CrmPayFragmentBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 17 matches the array size passed to mapBindings. view_back is included directly under
        // the root (slot 0), and its binding is placed in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
                new String[] {"view_back"},
                new int[] {7},
                new int[] {R.layout.view_back});
        // Id-only views take slots 8-16. Slots 1-6 hold the views whose tags are cleared below.
        sViewsWithIds.put(R.id.tv_price_total, 8);
        sViewsWithIds.put(R.id.tv_card_no, 9);
        sViewsWithIds.put(R.id.group_score, 10);
        sViewsWithIds.put(R.id.iv_use_score, 11);
        sViewsWithIds.put(R.id.group_coupon, 12);
        sViewsWithIds.put(R.id.tv_coupon, 13);
        sViewsWithIds.put(R.id.rv_coupons, 14);
        sViewsWithIds.put(R.id.tv_price_more, 15);
        sViewsWithIds.put(R.id.group_member, 16);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Child binding for the included back bar. Full invalidation, pending checks and execution
     * here are all forwarded to it.
     */
    private final IncludeItemBaseBinding includedViewBack;

    /**
     * Bits 0x1-0x20 are observable slots 0-5, 0x40 is the view model and 0x80 is a full
     * invalidation. The initial -1 becomes 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public PayCrmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PayCrmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots, matching updateRegistration ids 0-5 in executeBindings.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[16]
            , (InputPwdView) bindings[6]
            , (RelativeLayout) bindings[10]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[11]
            , (RecyclerView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.groupWechat.setTag(null);
        this.pwdInput.setTag(null);
        this.groupAlipay.setTag(null);
        this.includedViewBack = (IncludeItemBaseBinding) bindings[7];
        // Makes the back-bar binding a child of this one, so it is bound as part of this layout.
        setContainedBinding(this.includedViewBack);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.balanceText.setTag(null);
        this.discountText.setTag(null);
        this.scoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask used by executeBindings (0xc1 to 0xe0 and 0xff), so this
                // single bit refreshes every view.
                mDirtyFlags = 0x80L;
        }
        // Invalidates the child as well, so a full refresh also covers the back bar.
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
        // Pending work in the child also counts as pending for this binding.
        if (includedViewBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setViewModel(Crm6ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 is the view-model bit, part of every field mask.
            mDirtyFlags |= 0x40L;
        }
        // Only asks for a rebind. The six observables are re-read and re-registered against the
        // new model in the next executeBindings.
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot mapping, going by executeBindings: 0 discountText, 1 hintVisibility, 2 scoreText, 3
        // couponVisibility, 4 balanceText and 5 pwdErrorVisibility, whatever the helper names say.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelCouponCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelCardNo((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelScore((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelTotal((ObservableField<CharSequence>) object, fieldId);
            case 5 :
                return onChangeViewModelMemberLevel((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<CharSequence> ViewModelTitle, int fieldId) {
        // Only fieldId 0, the id reported when the observable's value is set, marks the slot
        // dirty. The other five helpers follow the same pattern, each with its own bit.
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
    private boolean onChangeViewModelCouponCount(ObservableInt ViewModelCouponCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCardNo(ObservableField<CharSequence> ViewModelCardNo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelScore(ObservableInt ViewModelScore, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTotal(ObservableField<CharSequence> ViewModelTotal, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMemberLevel(ObservableInt ViewModelMemberLevel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during the update set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the model or a field is null, the texts stay null and the visibility ints stay 0,
        // which equals View.VISIBLE.
        int viewModelCouponCountInt0 = 0;
        java.lang.CharSequence viewModelTotalGet0 = null;
        int viewModelScoreInt0 = 0;
        java.lang.CharSequence viewModelTitleGet0 = null;
        int viewModelMemberLevelInt0 = 0;
        java.lang.CharSequence viewModelCardNoGet0 = null;
        // Read once, so all blocks in this pass see the same model.
        Crm6ViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xffL) != 0) {


                // Example: setting discountText sets 0x1, and 0x1 & 0xc1 is nonzero. Only this
                // block and the discountText update run, while the other five observables are left
                // alone.
                if ((dirtyFlags & 0xc1L) != 0) {
                        ObservableField<CharSequence> viewModelTitle = null;
                        if (viewModel != null) {
                            viewModelTitle = viewModel.discountText;
                        }

                        // Points slot 0's listener at the current model's field, or drops it when
                        // the field is null.
                        updateRegistration(0, viewModelTitle);


                        if (viewModelTitle != null) {
                            viewModelTitleGet0 = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        ObservableInt viewModelCouponCount = null;
                        if (viewModel != null) {
                            viewModelCouponCount = viewModel.hintVisibility;
                        }

                        updateRegistration(1, viewModelCouponCount);


                        // With no model, the value stays 0 (View.VISIBLE), so groupAlipay is
                        // shown.
                        if (viewModelCouponCount != null) {
                            viewModelCouponCountInt0 = viewModelCouponCount.get();
                        }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        ObservableField<CharSequence> viewModelCardNo = null;
                        if (viewModel != null) {
                            viewModelCardNo = viewModel.scoreText;
                        }

                        updateRegistration(2, viewModelCardNo);


                        if (viewModelCardNo != null) {
                            viewModelCardNoGet0 = viewModelCardNo.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                        ObservableInt viewModelScore = null;
                        if (viewModel != null) {
                            viewModelScore = viewModel.couponVisibility;
                        }

                        updateRegistration(3, viewModelScore);


                        if (viewModelScore != null) {
                            viewModelScoreInt0 = viewModelScore.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                        ObservableField<CharSequence> viewModelTotal = null;
                        if (viewModel != null) {
                            viewModelTotal = viewModel.balanceText;
                        }

                        updateRegistration(4, viewModelTotal);


                        if (viewModelTotal != null) {
                            viewModelTotalGet0 = viewModelTotal.get();
                        }
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                        ObservableInt viewModelMemberLevel = null;
                        if (viewModel != null) {
                            viewModelMemberLevel = viewModel.pwdErrorVisibility;
                        }

                        updateRegistration(5, viewModelMemberLevel);


                        if (viewModelMemberLevel != null) {
                            viewModelMemberLevelInt0 = viewModelMemberLevel.get();
                        }
                }
        }
            if ((dirtyFlags & 0xc8L) != 0) {

                // groupWechat follows couponVisibility from slot 3.
                this.groupWechat.setVisibility(viewModelScoreInt0);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                // pwdInput follows pwdErrorVisibility from slot 5.
                this.pwdInput.setVisibility(viewModelMemberLevelInt0);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                this.groupAlipay.setVisibility(viewModelCouponCountInt0);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                TextViewBindingAdapter.setText(this.balanceText, viewModelTotalGet0);
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                TextViewBindingAdapter.setText(this.discountText, viewModelTitleGet0);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                TextViewBindingAdapter.setText(this.scoreText, viewModelCardNoGet0);
            }
        // Runs the child's pending bindings after this binding's own views, even when none of this
        // binding's bits were set.
        executeBindingsOn(includedViewBack);
    }
}

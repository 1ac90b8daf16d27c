/*
 * Binds a charge screen layout to a ChargeViewMode: four observable text fields on the view model
 * feed four TextViews, and an included back-bar layout is carried along as a nested binding.
 * Changes arrive through onFieldChange or setViewModel, which set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits under the lock, re-reads only the fields
 * whose bits are set, writes the matching TextViews and then runs the included binding.
 * invalidateAll, called at the end of construction, forces the first full pass.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.charge.ChargeViewMode;

public class ChargePlanBinding extends ChargeBaseBinding {

    /**
     * Seventeen binding slots; the root layout in slot 0 includes view_back, whose binding fills
     * slot 5.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(17);

    /**
     * Lets mapBindings place views by id in slots 6 to 16; slots 1 to 4, the four bound TextViews,
     * are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"view_back"}, new int[]{5}, new int[]{R.layout.view_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_card_bg, 6);
        sViewsWithIds.put(R.id.tv_left_title, 7);
        sViewsWithIds.put(R.id.tv_card_title, 8);
        sViewsWithIds.put(R.id.divider_top, 9);
        sViewsWithIds.put(R.id.tv_select_title, 10);
        sViewsWithIds.put(R.id.group_pay, 11);
        sViewsWithIds.put(R.id.group_wechat, 12);
        sViewsWithIds.put(R.id.group_alipay, 13);
        sViewsWithIds.put(R.id.tv_pay_title, 14);
        sViewsWithIds.put(R.id.divider_bottom, 15);
        sViewsWithIds.put(R.id.rv_plans, 16);
    }

    private final ConstraintLayout mRootLayout;

    /**
     * Bits of pending work: 0x1 validityText, 0x2 cardTypeText, 0x4 balanceText, 0x8 the included
     * back bar, 0x10 cardNoText, 0x20 a new view model, 0x40 rebind everything. The -1L start
     * value is replaced with 0x40 by invalidateAll at the end of construction.
     */
    private long mDirtyFlags = -1L;

    public ChargePlanBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once into a 17-element array, laid out by sIncludes and
        // sViewsWithIds, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ChargePlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (View) bindings[15]
                , (View) bindings[9]
                , (LinearLayout) bindings[13]
                , (IncludeItemBaseBinding) bindings[5]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[6]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[16]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
                , (TextView) bindings[10]
        );
        // Clears the tags mapBindings used to find these bound views, so the views end up with no
        // tag.
        this.tvCardType.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvCardNo.setTag(null);
        this.tvValidity.setTag(null);
        this.tvBalance.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Forces a first pass even before any view model is set; with no model, each of the four
        // TextViews receives null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x40 alone hits every mask tested in executeBindings
            // (0x61, 0x62, 0x64, 0x70, 0x77), so narrower pending bits add nothing.
            mDirtyFlags = 0x40L;
        }
        // The included back bar keeps its own dirty state, so it has to be invalidated separately.
        confirmLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any bit set or the included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (confirmLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChargeViewMode viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of every field mask, so a new view model makes executeBindings re-read
            // all four text fields and re-register them against the new model.
            mDirtyFlags |= 0x20L;
        }
        // Notifies this binding's listeners with property id 6, then schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler sets one dirty bit
        // and returns true only for fieldId 0. Unknown ids return false and change nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAmount((ObservableField<CharSequence>) object, fieldId);
            case 3:
                return onChangeViewBack((IncludeItemBaseBinding) object, fieldId);
            case 4:
                return onChangeViewModelPayTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports; any other id leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAmount(ObservableField<CharSequence> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewBack(IncludeItemBaseBinding ViewBack, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPayTitle(ObservableField<String> ViewModelPayTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSubtitleGet = null;
        String viewModelTitleGet = null;
        ChargeViewMode viewModel = this.viewModel;
        String viewModelPayTitleGet = null;
        CharSequence viewModelAmountGet = null;

        // 0x77 is every bit except 0x8, so a change only in the back bar skips all view-model
        // reads and goes straight to executeBindingsOn.
        if ((dirtyFlags & 0x77L) != 0) {

            // 0x61 means rebind-all, a new view model, or validityText changed. Example: dirty 0x1
            // from setting validityText enters only this block and the tvValidity write below.
            if ((dirtyFlags & 0x61L) != 0) {
                    ObservableField<String> viewModelTitle = null;

                    if (viewModel != null) {
                        // read viewModel.validityText
                        viewModelTitle = viewModel.validityText;
                    }
                    // Registers validityText under local id 0 so its later changes reach
                    // onChangeViewModelTitle; with a null view model, null is registered.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // 0x62 covers cardTypeText (0x2) plus the two global bits; the field is registered
            // under id 1.
            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField<String> viewModelSubtitle = null;

                    if (viewModel != null) {
                        // read viewModel.cardTypeText
                        viewModelSubtitle = viewModel.cardTypeText;
                    }
                    updateRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // balanceText is registered under id 2 with bit 0x4.
            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableField<CharSequence> viewModelAmount = null;

                    if (viewModel != null) {
                        // read viewModel.balanceText
                        viewModelAmount = viewModel.balanceText;
                    }
                    updateRegistration(2, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.amount.get()
                        viewModelAmountGet = viewModelAmount.get();
                    }
            }
            // cardNoText uses local id 4 and bit 0x10, because id 3 and bit 0x8 belong to the back
            // bar.
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableField<String> viewModelPayTitle = null;

                    if (viewModel != null) {
                        // read viewModel.cardNoText
                        viewModelPayTitle = viewModel.cardNoText;
                    }
                    updateRegistration(4, viewModelPayTitle);


                    if (viewModelPayTitle != null) {
                        // read viewModel.payTitle.get()
                        viewModelPayTitleGet = viewModelPayTitle.get();
                    }
            }
        }

        // Each write uses the same mask as its read, so a TextView is touched only when its value
        // was re-read; the others keep their text.
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.tvCardType, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.tvCardNo, viewModelPayTitleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.tvValidity, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.tvBalance, viewModelAmountGet);
        }
        // Runs the back bar's pending bindings after this binding's own writes.
        executeBindingsOn(this.confirmLayout);
    }
}

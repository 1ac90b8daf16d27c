/*
 * Binds an ItemPopupViewModel to the popup item card. Nine observable fields of the model drive
 * the texts, the visibilities, the image loading and the minus button's enabled state. Changes are
 * recorded as bits in mDirtyFlags: each observable callback sets its own bit, setViewModel sets
 * 0x200 and invalidateAll sets 0x400. Each of these then leads to a rebind request.
 * executeBindings takes and clears the bits, re-reads and re-registers only the observables whose
 * masks match, and pushes the values into the views. Clicks on the plus and minus buttons end in
 * increaseCount or decreaseCount on whatever model is current at click time.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.listener.PositionClickListener;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemPopupViewModel;
import cn.com.pelribex.buffet.ui.img.ImageBindingAdapter;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

/**
 * Binds ItemPopupViewModel to the popup item card. Both click listeners call back into this class,
 * and onItemClick routes them by source id.
 */
public class ItemPopupBinding extends PopupBindingBase implements PositionClickListener.ClickCallback {
    /**
     * Null because this layout includes no other layouts, so no child bindings are created.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that take no binding expressions to slots 11-19 of the array that
     * mapBindings fills. Slot 0 is the root and slots 1-10 hold the bound views whose tags are
     * cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.view, 11);
        sViewsWithIds.put(R.id.cl_item, 12);
        sViewsWithIds.put(R.id.iv_vip, 13);
        sViewsWithIds.put(R.id.ll_price, 14);
        sViewsWithIds.put(R.id.ll_close, 15);
        sViewsWithIds.put(R.id.tv_done, 16);
        sViewsWithIds.put(R.id.tv_num_title, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.rv_items, 19);
    }
    // views
    private final RCConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * Both listeners are created once in the constructor. They are attached only when a full
     * invalidation (bit 0x400) is being executed.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Bit layout: 0x1 to 0x100 belong to observable slots 0-8 in the order executeBindings
     * registers them, 0x200 to the view model and 0x400 to a full invalidation. Every write shown
     * happens under synchronized(this). The initial -1 is replaced by 0x400 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public ItemPopupBinding(DataBindingComponent bindingComponent, View root) {
        // 20 is the array size mapBindings fills: root, ten bound views and nine id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching updateRegistration ids 0-8 in
        // executeBindings.
        super(bindingComponent, root, 9
            , (FrameLayout) bindings[12]
            , (View) bindings[18]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[19]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[11]
            );
        // Clears the layout tags that mapBindings used to locate these views, leaving the tags
        // free for other code.
        this.plusButton.setTag(null);
        this.itemImage.setTag(null);
        this.itemImagePlaceholder.setTag(null);
        this.minusButton.setTag(null);
        this.normalPriceLayout.setTag(null);
        this.mboundView0 = (RCConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promotePriceLabel.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.priceText.setTag(null);
        this.originalPriceText.setTag(null);
        // Lets the root view be traced back to this binding.
        setRootTag(root);
        // The ids 2 and 1 must match the case labels in onItemClick: 2 is the item
        // layout (increase), 1 is the minus button (decrease).
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Schedules a first full bind, so the listeners are attached and every field is applied
        // even before a view model is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 is part of every mask tested in executeBindings,
                // so this bit alone runs every block, including the listener block that only 0x400
                // selects.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including per-field bits set by observable callbacks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void setViewModel(ItemPopupViewModel ViewModel) {
        // Stored before the bit is set so the next executeBindings reads the new model. 0x200 is
        // in all nine field masks, so every observable is re-read and re-registered against the
        // new model. The click listeners are not re-attached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Going by executeBindings, slot 0
        // is minusEnabled, 1 priceText, 2 imageUrl, 3 title, 4 promotePriceVisible, 5
        // loadingVisible, 6 normalPriceText, 7 countText and 8 normalPriceVisible, whatever the
        // helper names say. Unknown slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelCount((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelColor((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableField<Boolean> ViewModelVisible, int fieldId) {
        // Only fieldId 0, the id ObservableField and ObservableBoolean report when their value is
        // set, marks the slot dirty. Returning true lets the base class schedule a rebind. The
        // eight helpers below follow the same pattern, each with its own bit.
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
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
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
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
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
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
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
    private boolean onChangeViewModelCount(ObservableField<Integer> ViewModelCount, int fieldId) {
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
    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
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
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelColor(ObservableField<Integer> ViewModelColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. A change that arrives while the views are being
        // updated sets fresh bits and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or a field is null: texts stay null, the boolean false, and
        // visibility ints 0, which equals View.VISIBLE.
        int viewModelNormalPriceVisibleInt0 = 0;
        boolean viewModelMinusEnabledGet0 = false;
        java.lang.String viewModelPriceTextGet0 = null;
        java.lang.String viewModelNormalPriceTextGet0 = null;
        int roomDataBindingVisibilityGone0Boolean0 = 0;
        java.lang.String viewModelNameGet0 = null;
        java.lang.String imageXUrlGet0 = null;
        java.lang.String viewModelCountTextGet0 = null;
        int viewModelPromotePriceVisibleInt0 = 0;
        int roomDataBindingVisibilityGone0Boolean1 = 0;
        // Read once, so every block in this pass uses the same model even if setViewModel runs
        // meanwhile.
        ItemPopupViewModel viewModel = mViewModel;

        // 0x7ff covers all eleven tracked bits. When none is set, no observable is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // Example: minusEnabled changes, slot 0 sets 0x1, 0x1 & 0x601 is nonzero, and only
                // this block and the minusButton update below run. A set 0x200 or 0x400 also
                // matches.
                if ((dirtyFlags & 0x601L) != 0) {
                        ObservableField<java.lang.Boolean> viewModelMinusEnabled = null;
                        if (viewModel != null) {
                            viewModelMinusEnabled = viewModel.minusEnabled;
                        }

                        // Moves the slot-0 listener to the current model's field, or drops it when
                        // the field is null. After that, changes on a previous model's field no
                        // longer reach this binding.
                        updateRegistration(0, viewModelMinusEnabled);

                        // safeUnbox turns a null field or null value into false, so the minus
                        // button is disabled when no model is set.
                        viewModelMinusEnabledGet0 = ViewDataBinding.safeUnbox(viewModelMinusEnabled != null ? viewModelMinusEnabled.get() : null);
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        ObservableField<java.lang.String> viewModelPriceText = null;
                        if (viewModel != null) {
                            viewModelPriceText = viewModel.priceText;
                        }

                        updateRegistration(1, viewModelPriceText);



                        // A null model or field leaves the text null, which clears priceText when
                        // it is applied below.
                        if (viewModelPriceText != null) {
                            viewModelPriceTextGet0 = viewModelPriceText.get();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        ObservableField<java.lang.String> viewModelImageUrl = null;
                        if (viewModel != null) {
                            viewModelImageUrl = viewModel.imageUrl;
                        }

                        updateRegistration(2, viewModelImageUrl);



                        if (viewModelImageUrl != null) {
                            imageXUrlGet0 = viewModelImageUrl.get();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        ObservableField<java.lang.String> viewModelTitle = null;
                        if (viewModel != null) {
                            viewModelTitle = viewModel.title;
                        }

                        updateRegistration(3, viewModelTitle);



                        if (viewModelTitle != null) {
                            viewModelNameGet0 = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        ObservableField<java.lang.Integer> viewModelPromotePriceVisible = null;
                        if (viewModel != null) {
                            viewModelPromotePriceVisible = viewModel.promotePriceVisible;
                        }

                        updateRegistration(4, viewModelPromotePriceVisible);

                        // A null value unboxes to 0, so the promote label is visible
                        // (View.VISIBLE) when the field is unset.
                        viewModelPromotePriceVisibleInt0 = ViewDataBinding.safeUnbox(viewModelPromotePriceVisible != null ? viewModelPromotePriceVisible.get() : null);
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        ObservableBoolean viewModelLoadingVisible = null;
                        if (viewModel != null) {
                            viewModelLoadingVisible = viewModel.loadingVisible;
                        }

                        updateRegistration(5, viewModelLoadingVisible);

                        boolean viewModelLoadingVisibleViewmodel = false;
                        if (viewModelLoadingVisible != null) {
                            viewModelLoadingVisibleViewmodel = viewModelLoadingVisible.get();
                        }
                        // marks which branch of the loading state was taken
                        if ((dirtyFlags & 0x620L) != 0) {
                            if (viewModelLoadingVisibleViewmodel) {
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x2000L;
                            }
                        }
                        // Loading true gives itemImage GONE and the placeholder VISIBLE. Loading
                        // false gives the reverse. So this block always shows exactly one of the
                        // two views.
                        roomDataBindingVisibilityGone0Boolean0 = viewModelLoadingVisibleViewmodel ? View.GONE : View.VISIBLE;
                        roomDataBindingVisibilityGone0Boolean1 = viewModelLoadingVisibleViewmodel ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        ObservableField<java.lang.String> viewModelNormalPriceText = null;
                        if (viewModel != null) {
                            viewModelNormalPriceText = viewModel.normalPriceText;
                        }

                        updateRegistration(6, viewModelNormalPriceText);



                        if (viewModelNormalPriceText != null) {
                            viewModelNormalPriceTextGet0 = viewModelNormalPriceText.get();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        ObservableField<java.lang.String> viewModelCountText = null;
                        if (viewModel != null) {
                            viewModelCountText = viewModel.countText;
                        }

                        updateRegistration(7, viewModelCountText);



                        if (viewModelCountText != null) {
                            viewModelCountTextGet0 = viewModelCountText.get();
                        }
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        ObservableField<java.lang.Integer> viewModelNormalPriceVisible = null;
                        if (viewModel != null) {
                            viewModelNormalPriceVisible = viewModel.normalPriceVisible;
                        }

                        updateRegistration(8, viewModelNormalPriceVisible);

                        viewModelNormalPriceVisibleInt0 = ViewDataBinding.safeUnbox(viewModelNormalPriceVisible != null ? viewModelNormalPriceVisible.get() : null);
                }
        }
        // Only a full invalidation attaches the listeners. A new view model needs no re-attach
        // because onItemClick reads mViewModel when the click happens.
        if ((dirtyFlags & 0x400L) != 0) {

            // Source id 2 goes on plusButton and ends in increaseCount. Source id 1 goes on
            // minusButton and ends in decreaseCount.
            this.plusButton.setOnClickListener(mCallback2);
            this.minusButton.setOnClickListener(mCallback1);
        }
        // Same mask as the loading block, so the two visibility values applied here were just
        // computed in this pass.
        if ((dirtyFlags & 0x620L) != 0) {

            this.itemImage.setVisibility(roomDataBindingVisibilityGone0Boolean0);
            this.itemImagePlaceholder.setVisibility(roomDataBindingVisibilityGone0Boolean1);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // Both views get the same URL. Which of them is visible is decided by the loading
            // block.
            ImageBindingAdapter.loadImage(this.itemImage, imageXUrlGet0);
            ImageBindingAdapter.loadPlaceholder(this.itemImagePlaceholder, imageXUrlGet0);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.minusButton.setEnabled(viewModelMinusEnabledGet0);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // The layout and the original price text share the one visibility value read from slot
            // 8.
            this.normalPriceLayout.setVisibility(viewModelNormalPriceVisibleInt0);
            this.originalPriceText.setVisibility(viewModelNormalPriceVisibleInt0);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.promotePriceLabel.setVisibility(viewModelPromotePriceVisibleInt0);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelNameGet0);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.countText, viewModelCountTextGet0);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, viewModelPriceTextGet0);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.originalPriceText, viewModelNormalPriceTextGet0);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                    ItemPopupViewModel viewModel = mViewModel;
                    boolean javalangObjectNull = false;


                    // Reads mViewModel at click time. With no model set, a click does nothing.
                    javalangObjectNull = (viewModel) != (null);
                    if (javalangObjectNull) {


                        viewModel.decreaseCount();
                    }
                break;
            }
            case 2: {
                    ItemPopupViewModel viewModel = mViewModel;
                    boolean javalangObjectNull = false;


                    javalangObjectNull = (viewModel) != (null);
                    if (javalangObjectNull) {


                        viewModel.increaseCount();
                    }
                break;
            }
        }
    }
}

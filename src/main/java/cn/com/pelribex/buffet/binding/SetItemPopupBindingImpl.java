/*
 * Binds the set item popup to a SetItemPopupViewModel. Five observable fields of the model are
 * watched in local slots 0 to 4, and each change sets one dirty bit that decides which views are
 * rewritten on the next pass. Bits 0x1 to 0x10 stand for priceText, imageUrl, displayName,
 * selectable and quantityText, 0x20 for a new model and 0x40 for a full invalidate, so each field
 * mask in executeBindings is that field's bit plus 0x60. Two position-tagged click listeners on
 * closeButton and checkIcon lead to onItemClick, which calls the model's quantity methods.
 */
package cn.com.pelribex.buffet.binding;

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
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.listener.PositionClickListener;
import cn.com.pelribex.buffet.page.buffet.set.popup.SetItemPopupViewModel;
import cn.com.pelribex.buffet.ui.img.ImageLoader;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class SetItemPopupBindingImpl extends SetItemPopupBindingBase implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 7 are views with binding expressions found by their tags; slots 8 to 14 are
        // found by these ids. cl_item (slot 9) becomes frameLayout and tv_done (slot 11) becomes
        // titleText.
        viewsWithIds.put(R.id.view, 8);
        viewsWithIds.put(R.id.cl_item, 9);
        viewsWithIds.put(R.id.ll_close, 10);
        viewsWithIds.put(R.id.tv_done, 11);
        viewsWithIds.put(R.id.tv_num_title, 12);
        viewsWithIds.put(R.id.divider, 13);
        viewsWithIds.put(R.id.rv_items, 14);
    }

    private long dirtyFlags = -1;
    private final RCConstraintLayout rootLayout;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    public SetItemPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Fifteen slots: the root at 0, seven tagged views at 1 to 7 and seven id views at 8 to
        // 14.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, includes, viewsWithIds));
    }

    private SetItemPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Five local fields, one for each observable registered in executeBindings.
        super(bindingComponent, view, 5,
                (FrameLayout) bindings[9],
                (View) bindings[13],
                (ImageView) bindings[7],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[5],
                (LinearLayout) bindings[10],
                (RecyclerView) bindings[14],
                (TextView) bindings[11],
                (TextView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[12],
                (TextView) bindings[4],
                (View) bindings[8]);
        // Views with binding expressions have their binding tags cleared now that mapBindings has
        // found them.
        this.closeButton.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.checkIcon.setTag(null);
        this.rootLayout = (RCConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelText.setTag(null);
        this.okText.setTag(null);
        this.subTitleText.setTag(null);
        setRootTag(view);
        // listeners
        clickListener1 = new PositionClickListener(this, 2);
        clickListener2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough for a full pass, because every mask tested in executeBindings
            // includes it.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SetItemPopupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every field mask but not in the listener test, so a new model makes the
            // next pass read all five observables again while leaving the click listeners as they
            // are.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings: 0 is priceText, 1 imageUrl, 2
        // displayName, 3 selectable and 4 quantityText. Each helper sets the matching bit, 0x1 to
        // 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelNumber((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the whole observable, marks the bit and returns true to
            // request a rebind; any other id is ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelNumber(ObservableField<String> ViewModelNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, so a change that arrives
        // during the pass sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults used when the model or an observable is null: texts stay null and both
        // visibility ints stay 0, which is View.VISIBLE.
        int viewModelImageUrlViewLeftIconVisibleViewVISIBLEViewGONE = 0;
        String viewModelImageUrl = null;
        String viewModelPriceText = null;
        String viewModelNumber = null;
        String viewModelTitle = null;
        ObservableField<String> viewModelTitle1 = null;
        ObservableField<String> viewModelPriceText1 = null;
        SetItemPopupViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelImageUrl1 = null;
        ObservableField<String> viewModelNumber1 = null;
        int viewModelVisible = 0;
        ObservableBoolean viewModelVisible1 = null;

        // 0x7f matches any of the seven bits, and each inner block runs when its own bit, 0x20 or
        // 0x40 is set. For example, when only quantityText changes the flags are 0x10, so just the
        // 0x70 block runs and only okText is rewritten.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.priceText
                    viewModelPriceText1 = viewModel.priceText;
                }
                // Registering on each read moves the listener to the current model's observable,
                // so fields of an earlier model stop reaching this binding.
                updateRegistration(0, viewModelPriceText1);

                if (viewModelPriceText1 != null) {
                    // read viewModel.priceText.get()
                    viewModelPriceText = viewModelPriceText1.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl1 = viewModel.imageUrl;
                }
                // imageUrl feeds both icons below.
                updateRegistration(1, viewModelImageUrl1);

                if (viewModelImageUrl1 != null) {
                    // read viewModel.imageUrl.get()
                    viewModelImageUrl = viewModelImageUrl1.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.displayName
                    viewModelTitle1 = viewModel.displayName;
                }
                updateRegistration(2, viewModelTitle1);

                if (viewModelTitle1 != null) {
                    // read viewModel.displayName.get()
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectable
                    viewModelVisible1 = viewModel.selectable;
                }
                updateRegistration(3, viewModelVisible1);

                boolean viewModelVisibleGet = false;
                if (viewModelVisible1 != null) {
                    // read viewModel.selectable.get()
                    viewModelVisibleGet = viewModelVisible1.get();
                }
                // These bits go only into the local snapshot, not into the field, so they do not
                // schedule another pass.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // selectable true hides leftIcon and shows rightIcon, and false does the reverse.
                // For example, get() returning true gives GONE (8) for leftIcon and VISIBLE (0)
                // for rightIcon.
                viewModelVisible = viewModelVisibleGet ? View.GONE : View.VISIBLE;
                viewModelImageUrlViewLeftIconVisibleViewVISIBLEViewGONE = viewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.quantityText
                    viewModelNumber1 = viewModel.quantityText;
                }
                updateRegistration(4, viewModelNumber1);

                if (viewModelNumber1 != null) {
                    // read viewModel.quantityText.get()
                    viewModelNumber = viewModelNumber1.get();
                }
            }
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers once.
        if ((dirtyFlags & 0x40L) != 0) {
            this.closeButton.setOnClickListener(clickListener1);
            this.checkIcon.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.leftIcon.setVisibility(viewModelVisible);
            this.rightIcon.setVisibility(viewModelImageUrlViewLeftIconVisibleViewVISIBLEViewGONE);
        }
        // The same URL goes to both icons through two ImageLoader calls, so both are refreshed
        // whether or not they are visible.
        if ((dirtyFlags & 0x62L) != 0) {
            ImageLoader.loadImage(this.leftIcon, viewModelImageUrl);
            ImageLoader.loadSelectableImage(this.rightIcon, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // cancelText shows displayName, okText shows quantityText and subTitleText shows
            // priceText; a null value is passed straight to TextViewBindingAdapter.setText.
            TextViewBindingAdapter.setText(this.cancelText, viewModelTitle);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.okText, viewModelNumber);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.subTitleText, viewModelPriceText);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Position 1 lowers the quantity and position 2 raises it, matching the positions given to
        // clickListener2 (checkIcon) and clickListener1 (closeButton); any other position does
        // nothing.
        switch (position) {
            case 1: {
                SetItemPopupViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // A tap that comes before setViewModel, or after the model is set to null, is
                // dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.decreaseQuantity();
                }
                break;
            }
            case 2: {
                SetItemPopupViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.increaseQuantity();
                }
                break;
            }
        }
    }
}

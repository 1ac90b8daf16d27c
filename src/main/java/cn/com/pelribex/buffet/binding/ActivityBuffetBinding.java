/*
 * Binds the buffet screen layout to a BuffetViewModel: the queue text follows noticeText and the
 * overlay view follows loadingVisibility. Views are found once in the constructor through
 * mapBindings. After that a single dirty bit drives rebinds: setViewModel, invalidateAll and a
 * change in either registered observable set it and request a rebind. executeBindings clears the
 * bit, re-registers both observables and pushes their current values to the views.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.buffet.BuffetViewModel;

/**
 * Binding of activity_buffet. Slots: 0 root, 1 ticket-check container, 2 head container, 3 main
 * container, 4 queue text (tag), 5 the frozen overlay (tag). The queue text follows
 * viewModel.noticeText and the overlay viewModel.loadingVisibility.
 */
public class ActivityBuffetBinding extends BuffetBaseBinding {

    /**
     * Maps view ids to binding slots, so mapBindings puts the three containers into slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.group_fl_check, 1);
        sViewsWithIds.put(R.id.group_ft_head, 2);
        sViewsWithIds.put(R.id.group_ft_main, 3);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityBuffetBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count: the root plus the five views listed in the class comment.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityBuffetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding listens to, matching registration ids 0
        // and 1 in executeBindings.
        super(bindingComponent, root, 2, (View) bindings[5], (FrameLayout) bindings[1], (FrameLayout) bindings[2]
                , (FrameLayout) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[4]);
        this.clRoot.setTag(null);
        this.tvTitle.setTag(null);
        this.viewDivider.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(BuffetViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property id 0, the id for a whole-object change such as ObservableField.set, marks
        // the binding dirty. Returning true makes the base class schedule the rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BuffetViewModel viewModel = this.viewModel;
        ObservableField<CharSequence> noticeText = viewModel != null ? viewModel.noticeText : null;
        ObservableInt loadingVisibility = viewModel != null ? viewModel.loadingVisibility : null;
        // Registering again on each pass moves the listener when the view model or its observables
        // are replaced; a null unregisters that id.
        updateRegistration(0, noticeText);
        updateRegistration(1, loadingVisibility);
        TextViewBindingAdapter.setText(this.tvTitle, noticeText != null ? noticeText.get() : null);
        // With no view model, the text is cleared and the overlay is hidden.
        this.viewDivider.setVisibility(loadingVisibility != null ? loadingVisibility.get() : View.GONE);
    }
}

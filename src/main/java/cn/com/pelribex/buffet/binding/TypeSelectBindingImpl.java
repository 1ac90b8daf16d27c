/*
 * Binds the type-selection screen to a TypeSelectViewModel, driving the language list's visibility
 * from the model's visibility observable. It hands the included title bar to that bar's own
 * binding. Construction maps thirteen slots, including the include in slot 2, and schedules a full
 * rebind. Changes arrive as bits in dirtyFlags: setViewModel sets 0x4, a visibility change sets
 * 0x1 through onFieldChange, and invalidateAll sets 0x8. executeBindings swaps the bits out under
 * the lock, re-reads and re-registers the observable when a relevant bit is set, applies it, then
 * runs the title bar's pending work.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.wait.TypeSelectViewModel;

public class TypeSelectBindingImpl extends TypeSelectBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new IncludedLayouts(13);
        // Slot 0, the root, holds one include: the view tagged view_back goes into slot 2 and is
        // bound from R.layout.view_back, giving the titleBar binding.
        includes.setIncludes(0, new String[]{"view_back"}, new int[]{2}, new int[]{R.layout.view_back});
        viewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are left out here. Slot 1 (languageList) is found by its binding tag and slot
        // 2 holds the include.
        viewsWithIds.put(R.id.iv_bk, 3);
        viewsWithIds.put(R.id.cl_types, 4);
        viewsWithIds.put(R.id.group_type_inner, 5);
        viewsWithIds.put(R.id.tv_eat_in, 6);
        viewsWithIds.put(R.id.group_type_charge, 7);
        viewsWithIds.put(R.id.group_type_takeout, 8);
        viewsWithIds.put(R.id.tv_take_away, 9);
        viewsWithIds.put(R.id.group_test, 10);
        viewsWithIds.put(R.id.btn_test, 11);
        viewsWithIds.put(R.id.btn_market, 12);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public TypeSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 for the root, 1 for languageList, 2 for the include, and 3 to 12 from
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private TypeSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are watched: 0 is the view model's visibility and 1 is the included
        // titleBar binding.
        super(bindingComponent, root, 2
                , (Button) bindings[12]
                , (Button) bindings[11]
                , (ConstraintLayout) bindings[4]
                , (IncludeItemBaseBinding) bindings[2]
                , (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[8]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[9]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // languageList was found through its binding tag. The tag is cleared once the view is
        // captured.
        this.languageList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. The other bits are 0x1 for visibility, 0x2 for titleBar
            // and 0x4 for the view model.
            dirtyFlags = 0x8;
        }
        // The nested binding is invalidated too, so a full rebind of this screen also refreshes
        // the title bar when executeBindingsOn runs it.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, so a caller that checks before
        // executing also flushes the nested binding.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TypeSelectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is part of the 0xd mask in executeBindings, so a new model, including null,
            // makes the visibility observable be re-read and re-registered.
            dirtyFlags |= 0x4;
        }
        // property id of viewModel
        notifyPropertyChanged(6);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row lead to a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the library the change needs a rebind; any local field id not
        // listed returns false and requests nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewBack((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVisibility(ObservableInt oi, int fieldId) {
        // fieldId 0 is what ObservableInt.set reports for a whole-value change; other property ids
        // are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewBack(IncludeItemBaseBinding titleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 is outside the 0xd mask used in executeBindings, so this bit alone leaves
                // languageList untouched and only leads to a pass in which executeBindingsOn runs
                // the title bar.
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a change that arrives while this
            // method runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TypeSelectViewModel viewModel = this.viewModel;
        int viewModelVisibility = 0;
        // visibility field, view model or full rebind changed
        long dirtyFlagsOrViewModel = dirtyFlags & 0xd;
        // Worked example: after setViewModel, dirtyFlags is 0x4, and 0x4 & 0xd is 0x4, so the
        // branch runs. After only a title bar change it is 0x2, and 0x2 & 0xd is 0, so the list
        // keeps its visibility.
        if (dirtyFlagsOrViewModel != 0) {
            ObservableInt viewModelVisibility1 = null;
            {
                if (viewModel != null) {
                    viewModelVisibility1 = viewModel.visibility;
                }

                // Registration happens even when the model or its observable is null; a null
                // argument drops the slot 0 listener, so an old model's observable stops
                // triggering rebinds.
                updateRegistration(0, viewModelVisibility1);
                if (viewModelVisibility1 != null) {
                    // With no model or no observable the value stays 0, which is View.VISIBLE, so
                    // the list is shown.
                    viewModelVisibility = viewModelVisibility1.get();
                }
            }
        }
        if (dirtyFlagsOrViewModel != 0) {
            this.languageList.setVisibility(viewModelVisibility);
        }
        // Asks the included binding to run its pending work on every pass, whatever bits were set
        // here.
        executeBindingsOn(titleBar);
    }
}

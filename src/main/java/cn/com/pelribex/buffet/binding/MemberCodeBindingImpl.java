/*
 * Binds the member code screen: mapBindings collects seventeen slots from the inflated layout, the
 * constructor passes them to the base class, and executeBindings sets the visibility of clContent
 * from the view model's qrVisibility value. Four dirty bits drive the work: 0x1 for a qrVisibility
 * change, 0x2 for a change in the included title binding, 0x4 for a new view model and 0x8 for a
 * full invalidate. Listeners set bits under the object's lock, and executeBindings takes and
 * clears them under that lock.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.member.CodeViewModel;
import cn.com.pelribex.buffet.ui.dialog.CircularProgress;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class MemberCodeBindingImpl extends MemberCodeBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(17);
        // The include named view_back inside the root goes into slot 2 and becomes layoutTitle.
        includes.setIncludes(0, new String[]{"view_back"}, new int[]{2}, new int[]{R.layout.view_back});
        viewsWithIds = new SparseIntArray();
        // Slot 7 (tv_info) is passed as tvTip, slot 10 (progress) as pbLoading and slot 11
        // (tv_time) as tvSkip. Slots 0 and 1 hold the root and clContent, which are found by their
        // binding tags rather than by this table.
        viewsWithIds.put(R.id.cl_member, 3);
        viewsWithIds.put(R.id.bg_title, 4);
        viewsWithIds.put(R.id.space2, 5);
        viewsWithIds.put(R.id.bg_all, 6);
        viewsWithIds.put(R.id.tv_info, 7);
        viewsWithIds.put(R.id.fl_img, 8);
        viewsWithIds.put(R.id.iv_qrcode, 9);
        viewsWithIds.put(R.id.progress, 10);
        viewsWithIds.put(R.id.tv_time, 11);
        viewsWithIds.put(R.id.tv_code_error, 12);
        viewsWithIds.put(R.id.iv_code_error, 13);
        viewsWithIds.put(R.id.tv_refresh, 14);
        viewsWithIds.put(R.id.divider, 15);
        viewsWithIds.put(R.id.group_not_member, 16);
    }

    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public MemberCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, includes, viewsWithIds));
    }

    private MemberCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2,
                (View) bindings[6],
                (View) bindings[4],
                (ConstraintLayout) bindings[1],
                (RCConstraintLayout) bindings[3],
                (View) bindings[15],
                (RelativeLayout) bindings[8],
                (IncludeItemBaseBinding) bindings[2],
                (LinearLayout) bindings[16],
                (ImageView) bindings[13],
                (ImageView) bindings[9],
                (CircularProgress) bindings[10],
                (Space) bindings[5],
                (TextView) bindings[12],
                (TextView) bindings[7],
                (TextView) bindings[14],
                (TextView) bindings[11]);
        // clContent (slot 1) and the root (slot 0) carry binding tags, which are cleared once
        // mapBindings has found them.
        this.clContent.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag so it can be looked up from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind reaches the title.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass read qrVisibility from the new model, since 0x4 & 0xd is
            // non-zero.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the qrVisibility observable registered in executeBindings; local field
        // 1 is handled as the included title binding.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCode((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewBack((IncludeItemBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCode(ObservableInt ViewModelCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewBack(IncludeItemBaseBinding ViewBack, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelCodeViewInVISIBLEViewINVISIBLEViewVISIBLE = 0;
        CodeViewModel viewModel = this.viewModel;
        ObservableInt viewModelCode = null;

        // 0xf covers all four bits; the inner mask 0xd leaves out 0x2, so a change only in the
        // title binding skips reading qrVisibility. For example, flags of 0x2 give 0x2 & 0xd = 0,
        // while 0x8 after invalidateAll gives 0x8.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.qrVisibility
                    viewModelCode = viewModel.qrVisibility;
                }
                // Registers the current observable in slot 0 so that a later set on qrVisibility
                // reaches onFieldChange; a null observable clears the slot.
                updateRegistration(0, viewModelCode);

                // With no model or no observable the value stays 0, which is View.VISIBLE.
                if (viewModelCode != null) {
                    // read viewModel.qrVisibility.get()
                    viewModelCodeViewInVISIBLEViewINVISIBLEViewVISIBLE = viewModelCode.get();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // The int goes straight to setVisibility, so the model must hold View.VISIBLE,
            // View.INVISIBLE or View.GONE.
            this.clContent.setVisibility(viewModelCodeViewInVISIBLEViewINVISIBLEViewVISIBLE);
        }
        // Runs any pending bindings of the included title after this binding's own work.
        executeBindingsOn(this.layoutTitle);
    }
}

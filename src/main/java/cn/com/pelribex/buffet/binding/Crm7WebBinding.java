/*
 * Drives the visibility of six payment option groups from six ObservableInt fields of
 * Crm7ViewModel, and carries the included back bar as a nested binding. setViewModel and observed
 * field changes set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits under the lock, re-reads and re-registers only the affected fields, calls setVisibility on
 * the matching groups and then runs the back bar's bindings. Each group takes its value from the
 * model field paired with it in executeBindings; for example, groupAlipay reads cardVisibility.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.pay.crm.Crm7ViewModel;
import cn.com.pelribex.buffet.page.pay.crm.X5WebView;

public class Crm7WebBinding extends Crm7Binding  {

    /**
     * Twenty slots: the root in slot 0 includes view_back into slot 7, and slots 1 to 6 hold the
     * six groups whose visibility is bound.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(20);
    /**
     * Places the remaining views by id in slots 8 to 19; the view with id et_barcode in slot 8 is
     * handed to the base class as etTicket.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"view_back"}, new int[]{7}, new int[]{R.layout.view_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_barcode, 8);
        sViewsWithIds.put(R.id.group_web, 9);
        sViewsWithIds.put(R.id.webview, 10);
        sViewsWithIds.put(R.id.x5_webview, 11);
        sViewsWithIds.put(R.id.tv_pay, 12);
        sViewsWithIds.put(R.id.group_pay, 13);
        sViewsWithIds.put(R.id.btn_ticket, 14);
        sViewsWithIds.put(R.id.group_mt_warning, 15);
        sViewsWithIds.put(R.id.img_warn, 16);
        sViewsWithIds.put(R.id.tv_mt_warning, 17);
        sViewsWithIds.put(R.id.group_ok, 18);
        sViewsWithIds.put(R.id.btn_confirm, 19);
    }

    /**
     * Bits: 0x1 memberVisibility, 0x2 mtParamsVisibility, 0x4 scanVisibility, 0x8 cardVisibility,
     * 0x10 mtVisibility, 0x20 back bar, 0x40 couponVisibility, 0x80 new view model, 0x100 rebind
     * everything.
     */
    private long mDirtyFlags = -1L;

    public Crm7WebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private Crm7WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local observable slots: ids 0 to 4 and 6 are view-model fields, and id 5 is the
        // back bar.
        super(bindingComponent, root, 7
                , (TextView) bindings[19]
                , (Button) bindings[14]
                , (EditText) bindings[8]
                , (LinearLayout) bindings[2]
                , (IncludeItemBaseBinding) bindings[7]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[15]
                , (LinearLayout) bindings[18]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[12]
                , (WebView) bindings[10]
                , (X5WebView) bindings[11]
        );
        // These are the views in slots 0 to 6, the ones not located by id; their binding tags are
        // cleared.
        this.groupCash.setTag(null);
        this.groupAlipay.setTag(null);
        this.groupUnionpay.setTag(null);
        this.groupCoupon.setTag(null);
        this.mRootLayout.setTag(null);
        this.groupOnline.setTag(null);
        this.groupOffline.setTag(null);
        setRootTag(root);
        // With no view model yet, the first pass sets every group to visibility 0, which is
        // View.VISIBLE, so all six groups start shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is inside 0x1df and every group mask, so this one assignment makes the next
            // pass update all six groups.
            mDirtyFlags = 0x100L;
        }
        viewBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(Crm7ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 is in every group mask, so a new model re-reads and re-registers all six
            // fields.
            mDirtyFlags |= 0x80L;
        }
        // Sends property id 6 to this binding's listeners before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each bit is 1 shifted left by the local id; couponVisibility gets id 6 and bit 0x40
        // because id 5 is taken by the back bar.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGroupCash((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelGroupAlipay((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelGroupUnionpay((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelGroupCoupon((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelGroupOnline((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewBack((IncludeItemBaseBinding) object, fieldId);
            case 6:
                return onChangeViewModelGroupOffline((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelGroupCash(ObservableInt ViewModelGroupCash, int fieldId) {
        // Only fieldId 0 marks the group dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGroupAlipay(ObservableInt ViewModelGroupAlipay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGroupUnionpay(ObservableInt ViewModelGroupUnionpay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGroupCoupon(ObservableInt ViewModelGroupCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGroupOnline(ObservableInt ViewModelGroupOnline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewBack(IncludeItemBaseBinding ViewBack, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGroupOffline(ObservableInt ViewModelGroupOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock keeps changes made during this pass for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A group gets 0 (View.VISIBLE) when the model or its field is null, because these
        // defaults are never overwritten in that case.
        int viewModelGroupCashGet = 0;
        int viewModelGroupAlipayGet = 0;
        int viewModelGroupUnionpayGet = 0;
        int viewModelGroupCouponGet = 0;
        int viewModelGroupOnlineGet = 0;
        int viewModelGroupOfflineGet = 0;
        Crm7ViewModel viewModel = this.mViewModel;

        // 0x1df is every bit except 0x20, so a change only in the back bar reads nothing from the
        // model.
        if ((dirtyFlags & 0x1dfL) != 0) {

            // Each group mask is the field's own bit plus 0x180 (new model or rebind all);
            // memberVisibility's mask is 0x181.
            if ((dirtyFlags & 0x181L) != 0) {
                    ObservableInt viewModelGroupCash = null;

                    if (viewModel != null) {
                        // read viewModel.memberVisibility
                        viewModelGroupCash = viewModel.memberVisibility;
                    }
                    // Registering under id 0 routes later memberVisibility changes to
                    // onChangeViewModelGroupCash, which sets bit 0x1.
                    updateRegistration(0, viewModelGroupCash);


                    if (viewModelGroupCash != null) {
                        // read viewModel.memberVisibility.get()
                        viewModelGroupCashGet = viewModelGroupCash.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    ObservableInt viewModelGroupAlipay = null;

                    if (viewModel != null) {
                        // read viewModel.mtParamsVisibility
                        viewModelGroupAlipay = viewModel.mtParamsVisibility;
                    }
                    updateRegistration(1, viewModelGroupAlipay);


                    if (viewModelGroupAlipay != null) {
                        // read viewModel.mtParamsVisibility.get()
                        viewModelGroupAlipayGet = viewModelGroupAlipay.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    ObservableInt viewModelGroupUnionpay = null;

                    if (viewModel != null) {
                        // read viewModel.scanVisibility
                        viewModelGroupUnionpay = viewModel.scanVisibility;
                    }
                    updateRegistration(2, viewModelGroupUnionpay);


                    if (viewModelGroupUnionpay != null) {
                        // read viewModel.scanVisibility.get()
                        viewModelGroupUnionpayGet = viewModelGroupUnionpay.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    ObservableInt viewModelGroupCoupon = null;

                    if (viewModel != null) {
                        // read viewModel.cardVisibility
                        viewModelGroupCoupon = viewModel.cardVisibility;
                    }
                    updateRegistration(3, viewModelGroupCoupon);


                    if (viewModelGroupCoupon != null) {
                        // read viewModel.cardVisibility.get()
                        viewModelGroupCouponGet = viewModelGroupCoupon.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    ObservableInt viewModelGroupOnline = null;

                    if (viewModel != null) {
                        // read viewModel.mtVisibility
                        viewModelGroupOnline = viewModel.mtVisibility;
                    }
                    updateRegistration(4, viewModelGroupOnline);


                    if (viewModelGroupOnline != null) {
                        // read viewModel.mtVisibility.get()
                        viewModelGroupOnlineGet = viewModelGroupOnline.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    ObservableInt viewModelGroupOffline = null;

                    if (viewModel != null) {
                        // read viewModel.couponVisibility
                        viewModelGroupOffline = viewModel.couponVisibility;
                    }
                    // couponVisibility is registered under id 6, not 5, to match the case in
                    // onFieldChange.
                    updateRegistration(6, viewModelGroupOffline);


                    if (viewModelGroupOffline != null) {
                        // read viewModel.couponVisibility.get()
                        viewModelGroupOfflineGet = viewModelGroupOffline.get();
                    }
            }
        }

        if ((dirtyFlags & 0x181L) != 0) {
            this.groupCash.setVisibility(viewModelGroupCashGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // groupAlipay is driven by cardVisibility, read under mask 0x188.
            this.groupAlipay.setVisibility(viewModelGroupCouponGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.groupUnionpay.setVisibility(viewModelGroupAlipayGet);
        }
        // Trace: couponVisibility is set to 8 (View.GONE), onFieldChange(6) sets 0x40, mask 0x1c0
        // matches, and groupCoupon.setVisibility(8) runs while the other groups stay untouched.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.groupCoupon.setVisibility(viewModelGroupOfflineGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // groupOnline takes scanVisibility here, and groupOffline takes mtVisibility below.
            this.groupOnline.setVisibility(viewModelGroupUnionpayGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.groupOffline.setVisibility(viewModelGroupOnlineGet);
        }
        // The back bar's bindings run last, after all visibility writes.
        executeBindingsOn(this.viewBack);
    }
}

/*
 * Shows a UnitHeader in a tag row: setItem watches the header on local field 0 and sets bit 0x1,
 * onItemChanged turns property ids 4, 1 and 2 into bits 0x2, 0x4 and 0x8, and executeBindings
 * calls only the getters whose masks match. Bit 0x10 from invalidateAll forces everything. The
 * title goes to tvTitle, while subtitle text, visibility and enabled state all go to tvSubtitle;
 * ivTag is only looked up, never updated.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader;

public class TagItemBinding extends TagItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only iv_tag needs an id entry; the root, title and subtitle at slots 0, 1 and 2 are found
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_tag, 3);
    }

    // views
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TagItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observable slot that setItem fills with the header.
        super(bindingComponent, root, 1
                , (View) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
    public void setItem(cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader Item) {
        // Re-registering on slot 0 shifts change tracking from the old header to the new one
        // before the field is replaced.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with property id 8; requestRebind then schedules the
        // pass that applies the new bit.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((UnitHeader) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(UnitHeader Item, int fieldId) {
        // fieldId 0 raises the same bit as setItem, so every getter is read again; each other id
        // refreshes one aspect of the subtitle.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemDesc = null;
        boolean itemSelected = false;
        int itemTagVisibility = 0;

        cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader item = this.item;

        // 0x1f is the union of all five bits. Example: a fieldId 2 change sets 0x8, which matches
        // only 0x19, so isExpanded is read and only tvSubtitle.setEnabled runs.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (((dirtyFlags & 0x11L) != 0)) {

                if (item != null) {
                    itemTitle = item.getTitle();
                }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                if (item != null) {
                    itemDesc = item.getSubtitle();
                }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                if (item != null) {
                    itemSelected = item.isExpanded();
                }
            }
            // Mask 0x15 (0x1, 0x4, 0x10): a fieldId 1 change reads getVisibility and passes it
            // straight to setVisibility, so the value must be one of the View visibility
            // constants.
            if (((dirtyFlags & 0x15L) != 0)) {

                if (item != null) {
                    itemTagVisibility = item.getVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, itemDesc);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.tvSubtitle.setVisibility(itemTagVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.tvSubtitle.setEnabled(itemSelected);
        }
        // The title refreshes only on a new item, a fieldId 0 change or invalidateAll, since its
        // mask 0x11 has no per-property bit.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
}

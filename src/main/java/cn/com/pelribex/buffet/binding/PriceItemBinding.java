/*
 * Shows a UnitItem in a price row: setItem registers the item and marks bit 0x1, onItemChanged
 * maps the item's property ids to bits 0x2 and 0x4, and executeBindings reads only the getters
 * those bits need and pushes the results into the two text views. Bit 0x8 comes from invalidateAll
 * and forces every view update. The label text lands in tvValue, while tvLabel only has its
 * visibility driven.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItem;

public class PriceItemBinding extends PriceItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds the three slots only through the binding tags in the
     * layout: the root at 0, tvValue at 1, tvLabel at 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PriceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PriceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used as local field 0 for the item in setItem.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.tvLabel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public void setItem(UnitItem Item) {
        // Registering moves change listening on slot 0 from the previous item to this one, so
        // later property changes arrive through onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((UnitItem) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(UnitItem Item, int fieldId) {
        // fieldId 0 raises the same bit as setItem, so every getter is re-read; 3 and 9 raise bits
        // that each refresh one part of the row.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
        int forceSmallerVisibility = 0;
        boolean valueTypeSelected = false;
        boolean itemSelected = false;
        java.lang.CharSequence itemDesc = null;
        cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItem item = this.item;

        // 0xf covers all four input bits. Example: a fieldId 9 change leaves dirtyFlags at 0x4,
        // which passes only 0xd, so isSelected is read and only setSelected runs below.
        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xdL) != 0)) {

                if (item != null) {
                    itemSelected = item.isSelected();
                }
            }
            if (((dirtyFlags & 0x9L) != 0)) {

                if (item != null) {
                    itemDesc = item.getLabel();
                }
            }
            // Mask 0xb (0x1, 0x2, 0x8) means a fieldId 3 change re-reads isEnabled, which drives
            // both tvValue's enabled state and tvLabel's visibility.
            if (((dirtyFlags & 0xbL) != 0)) {

                if (item != null) {
                    valueTypeSelected = item.isEnabled();
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (valueTypeSelected) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // the label is hidden while the value is enabled
                if (valueTypeSelected) {
                    forceSmallerVisibility = View.GONE;
                }
            }
        }
        // With a null item the defaults apply: tvLabel stays visible (0 is View.VISIBLE), and
        // tvValue is disabled, unselected and given null text.
        if ((dirtyFlags & 0xbL) != 0) {
            this.tvLabel.setVisibility(forceSmallerVisibility);
            this.tvValue.setEnabled(valueTypeSelected);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue, itemDesc);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.tvValue.setSelected(itemSelected);
        }
    }
}

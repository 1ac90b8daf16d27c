/*
 * Shows an ItemClassViewBean as a circular image, a name and a selected marker, and keeps them
 * current by observing the bean. setItem registers the bean in observed slot 0, so its property
 * changes come back through onFieldChange to onItemChanged, which sets dirty bits. invalidateAll
 * sets a bit of its own. executeBindings then reads only the bean properties whose bits are set
 * and writes the matching views.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;
import cn.com.pelribex.buffet.ui.img.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemClassViewBindingImpl extends ItemClassViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    
    private final ConstraintLayout rootLayout;

    public ItemClassViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root and three views found by their layout tags, since no ids are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemClassViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, which setItem uses for the bean.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (CircleImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.selectedView.setTag(null);
        this.itemImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The ConstraintLayout root from slot 0 is kept here because ItemClassViewBinding has no
        // field for it.
        this.rootLayout.setTag(null);
        this.itemName.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full refresh. Bits 0x1 and 0x2 belong to the item.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(ItemClassViewBean Item) {
        // Moves the change listener from the old bean to this one, so later changes to the old
        // bean no longer reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((ItemClassViewBean) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(ItemClassViewBean object, int fieldId) {
        // fieldId 0 stands for all properties of the item
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            // A change of property 9 sets only bit 0x2, which executeBindings tests just for the
            // selected marker.
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property id returns false and leaves the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelected = false;
        cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean item = this.item;
        java.lang.String itemDisplayName = null;
        java.lang.String itemImageUrl = null;

        // Mask 0x7 reads the selected state for any bit. With a null item it stays false and the
        // marker is deselected.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (item != null) {
                                isSelected = item.isSelected();
                    }
        }
        // Mask 0x5 leaves out bit 0x2. Example: flags of 0x2 give 0x2 & 0x5 = 0, so a change of
        // property 9 alone updates the marker without reloading the image or resetting the name.
        if ((dirtyFlags & 0x5L) != 0) {
                    if (item != null) {
                                itemDisplayName = item.getDisplayName();
                                itemImageUrl = item.getImageUrl();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.selectedView.setSelected(isSelected);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item, a null URL and a null name are passed on.
            ImageLoader.loadCircleImage(this.itemImage, itemImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemDisplayName);
        }
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll leaves only 0x4.
     */
    private long mDirtyFlags = -1L;

}

/*
 * Binds an ItemBeanExtend and a Boolean selected flag into an item row built on ItemBinding. Each
 * source sets its own bit in mDirtyFlags: setSelected, setItem, and the item's property changes
 * routed through onFieldChange to markItemDirty. invalidateAll sets bit 0x40. executeBindings
 * takes the bits and recomputes only the values whose masks they hit: image visibilities from the
 * flag, the order-count text and visibility, the image URL, and the kvs text, enabled state and
 * visibility shown on priceText.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.ui.img.ImageLoader;

public class ItemExtendBindingImpl extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id in slots 7 to 20. Slots 1 to 6 are found by their
        // layout tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_fake, 7);
        sViewsWithIds.put(R.id.group_item, 8);
        sViewsWithIds.put(R.id.fl_item, 9);
        sViewsWithIds.put(R.id.group_limit, 10);
        sViewsWithIds.put(R.id.tv_limit, 11);
        sViewsWithIds.put(R.id.group_clear, 12);
        sViewsWithIds.put(R.id.rl_vip, 13);
        sViewsWithIds.put(R.id.iv_vip, 14);
        sViewsWithIds.put(R.id.tv_item, 15);
        sViewsWithIds.put(R.id.ll_price, 16);
        sViewsWithIds.put(R.id.iv_promote, 17);
        sViewsWithIds.put(R.id.tv_price, 18);
        sViewsWithIds.put(R.id.tv_price_std, 19);
        sViewsWithIds.put(R.id.cl_number, 20);
    }

    private final ConstraintLayout rootLayout2;

    public ItemExtendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root, six tagged views and fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemExtendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, which setItem takes for the item.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[20]
            , (FrameLayout) bindings[9]
            , (RelativeLayout) bindings[12]
            , (ConstraintLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[17]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[16]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (View) bindings[7]
            );
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.priceText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x40 is the full refresh. Every mask in executeBindings includes it, so a full
            // refresh rewrites all bound views.
            mDirtyFlags = 0x40L;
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
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x2 marks the selected flag. The flag is not observed, so it changes only
            // through this setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setItem(ItemBeanExtend Item) {
        // Moves the property listener from the previous item to the new one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 reloads every item-derived value, because each item mask includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markItemDirty((ItemBeanExtend) object, fieldId);
        }
        return false;
    }
    private boolean markItemDirty(ItemBeanExtend object, int fieldId) {
        // fieldId 0 stands for all properties of the item
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                // Property 2 sets 0x4, which among the view masks only the priceText enabled mask
                // 0x45 tests.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                // Property 4 sets 0x8, which only the kvs text mask 0x49 reads.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                // Property 1 sets 0x10, which only the priceText visibility mask 0x51 reads.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                // Property 5 sets 0x20, which only the order-count mask 0x61 reads.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other property id is ignored and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend item = this.item;
        java.lang.String unitTextJavaLangStringFormatItemGetOrderCount = null;
        java.lang.String kvsText = null;
        double itemOrderCount = 0.0;
        int imageOneAndroidViewViewGONEViewVISIBLE = 0;
        boolean itemOrderCountDouble0 = false;
        int imageThreeAndroidViewViewGONEViewVISIBLE = 0;
        int imageFourAndroidViewViewVISIBLEViewGONE = 0;
        int kvsVisibility = 0;
        java.lang.String itemImageUrl = null;
        boolean kvsEnable = false;

        if ((dirtyFlags & 0x42L) != 0) {
            // safeUnbox turns a null Boolean into false. With no selected flag, imageThree is
            // therefore shown and imageFour hidden.
            boolean selectedValue = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x42L) != 0) {
                if (selectedValue) {
                    dirtyFlags |= 0x100L | 0x1000L;
                }
                else {
                    dirtyFlags |= 0x80L | 0x800L;
                }
            }
            // The two images swap. A selected value of true gives imageThree GONE and imageFour
            // VISIBLE, and false gives the reverse.
            imageThreeAndroidViewViewGONEViewVISIBLE = selectedValue ? View.GONE : View.VISIBLE;
            imageFourAndroidViewViewVISIBLEViewGONE = selectedValue ? View.VISIBLE : View.GONE;
        }
        // Mask 0x7d is every bit except 0x2, so a change of the selected flag alone reads nothing
        // from the item.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (item != null) {
                    // A null item leaves the count at 0.0, which hides the count views.
                    itemOrderCount = item.getOrderCount();
                }
                // Example: a count of 2.0 gives true, so imageOne, imageTwo and unitText become
                // VISIBLE and unitText shows formatMoney(2.0). A count of 0.0, or a negative
                // count, hides all three.
                itemOrderCountDouble0 = itemOrderCount > 0;
                // The count is formatted even when it is zero, although unitText is then hidden.
                unitTextJavaLangStringFormatItemGetOrderCount = MoneyUtils.formatMoney(itemOrderCount);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (itemOrderCountDouble0) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                imageOneAndroidViewViewGONEViewVISIBLE = itemOrderCountDouble0 ? View.VISIBLE : View.GONE;
            }
            // Each getter below runs only when its own property bit, the item bit or the refresh
            // bit is set. A null item leaves null text, false, a null URL and a kvsVisibility of
            // 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x49L) != 0 && item != null) {
                kvsText = item.getKvsText();
            }
            if ((dirtyFlags & 0x41L) != 0 && item != null) {
                itemImageUrl = item.getImageUrl();
            }
            if ((dirtyFlags & 0x45L) != 0 && item != null) {
                kvsEnable = item.isKvsEnable();
            }
            if ((dirtyFlags & 0x51L) != 0 && item != null) {
                kvsVisibility = item.getKvsVisibility();
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // imageOne, imageTwo and unitText share one visibility value.
            this.imageOne.setVisibility(imageOneAndroidViewViewGONEViewVISIBLE);
            this.imageTwo.setVisibility(imageOneAndroidViewViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, unitTextJavaLangStringFormatItemGetOrderCount);
            this.unitText.setVisibility(imageOneAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.imageThree.setVisibility(imageThreeAndroidViewViewGONEViewVISIBLE);
            this.imageFour.setVisibility(imageFourAndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Both images load the same URL: imageThree through loadImage and imageFour through
            // loadThumbnail. Their visibility comes separately from the selected flag.
            ImageLoader.loadImage(this.imageThree, itemImageUrl);
            ImageLoader.loadThumbnail(this.imageFour, itemImageUrl);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // priceText receives the item's kvs enabled state, text and visibility. Each is under
            // its own mask, so one property change touches only one setter.
            this.priceText.setEnabled(kvsEnable);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, kvsText);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.priceText.setVisibility(kvsVisibility);
        }
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll leaves only 0x40.
     */
    private long mDirtyFlags = -1L;

}

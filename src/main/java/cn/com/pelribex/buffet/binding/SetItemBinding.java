/*
 * Binds a SetItemExtend and a checked flag to a set-item cell. The cell has a plain image and a
 * checked badge image that load the same image URL, and a text whose content, visibility and
 * enabled state come from the item. The setters store their variable, set a dirty bit and request
 * a rebind; setItem also registers the item, so its property changes come back through
 * onFieldChange and onChangeItem as narrower bits. executeBindings then takes the bits and updates
 * only the views whose mask they hit.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.ui.img.ImageLoader;

public class SetItemBinding extends SetItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-mapped views start at slot 4 because slot 0 is the root and slots 1 to 3 are the
        // tagged kvsImage, kvsBadge and kvsText views; the array has 13 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_item, 4);
        sViewsWithIds.put(R.id.iv_check, 5);
        sViewsWithIds.put(R.id.iv_sellout, 6);
        sViewsWithIds.put(R.id.group_limit, 7);
        sViewsWithIds.put(R.id.tv_limit, 8);
        sViewsWithIds.put(R.id.iv_require, 9);
        sViewsWithIds.put(R.id.bg_cover, 10);
        sViewsWithIds.put(R.id.tv_addprice, 11);
        sViewsWithIds.put(R.id.tv_item, 12);
    }

    private final ConstraintLayout root;
    /**
     * Bits: 0x1 means the item was set or all of its fields changed, 0x2 checked, 0x4, 0x8 and
     * 0x10 single item fields, and 0x20 invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SetItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the one observed slot that setItem's updateRegistration uses.
        super(bindingComponent, root, 1, (View) bindings[10], (FrameLayout) bindings[4], (LinearLayout) bindings[7], (ImageView) bindings[5], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[3], (TextView) bindings[8]);
        this.kvsImage.setTag(null);
        this.kvsBadge.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.kvsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setItem(SetItemExtend item) {
        // The item is registered in slot 0 before the field is stored; later changes from this
        // item arrive as onFieldChange with localFieldId 0.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItem((SetItemExtend) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Maps the item's changed field id to a dirty bit and returns whether this binding uses it: 4
     * refreshes only the text, 1 its visibility, 2 its enabled state and 0 everything
     * item-related; any other id returns false, so no rebind is requested.
     */
    private boolean onChangeItem(SetItemExtend Item, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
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
        Boolean checked = this.checked;
        SetItemExtend item = this.item;
        String Item = null;
        String itemFoodImage = null;
        int kvsImageVisibility = 0;
        int kvsBadgeVisibility = 0;

        boolean kvsImageKVSEnable = false;
        int kvsImageKvsVisibility = 0;

        boolean checkedGetValueAndroidDatabindingViewDataBinding0 = false;

        // 0x22 means checked or invalidateAll; a null checked unboxes to false, so the plain image
        // shows and the badge hides.
        if ((dirtyFlags & 0x22L) != 0) {

            // read checked.getValue()
            checkedGetValueAndroidDatabindingViewDataBinding0 = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 0x22L) != 0) {
                if (checkedGetValueAndroidDatabindingViewDataBinding0) {
                    // These are local branch bits for the two ternaries below; they never reach
                    // mDirtyFlags.
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }

            // checked shows the badge image and hides the plain one
            kvsImageVisibility = checkedGetValueAndroidDatabindingViewDataBinding0 ? View.GONE : View.VISIBLE;
            kvsBadgeVisibility = checkedGetValueAndroidDatabindingViewDataBinding0 ? View.VISIBLE : View.GONE;
        }
        // 0x3d is any item-related bit or invalidateAll; each inner mask adds 0x1 and 0x20 to one
        // field bit.
        if ((dirtyFlags & 0x3dL) != 0) {

            if ((dirtyFlags & 0x25L) != 0) {

                // With a null item the defaults stay: null text and image URL, enabled false and
                // visibility 0 (View.VISIBLE).
                if (item != null) {
                    // read item.kvsText
                    Item = item.getKvsText();
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {

                if (item != null) {
                    // read item.imageUrl
                    itemFoodImage = item.getImageUrl();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (item != null) {
                    // read item.kvsEnable
                    kvsImageKVSEnable = item.isKvsEnable();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (item != null) {
                    // read item.kvsVisibility
                    kvsImageKvsVisibility = item.getKvsVisibility();
                }
            }
        }
        // Example: the item fires field id 4, so mDirtyFlags is 0x4; only masks 0x3d and 0x25
        // match, so the text is reread and set while the images, visibility and enabled state are
        // left alone.
        if ((dirtyFlags & 0x22L) != 0) {

            this.kvsImage.setVisibility(kvsImageVisibility);
            this.kvsBadge.setVisibility(kvsBadgeVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Both images get the same URL; the badge goes through loadCheckedImage.
            ImageLoader.loadImage(this.kvsImage, itemFoodImage);
            ImageLoader.loadCheckedImage(this.kvsBadge, itemFoodImage);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.kvsText, Item);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The item's int is used directly as the visibility constant, with no mapping.
            this.kvsText.setVisibility(kvsImageKvsVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.kvsText.setEnabled(kvsImageKVSEnable);
        }
    }
}

/*
 * Shows a MarketItemBean in a market row: image, name, count text, and single, origin and total
 * prices. setItem and invalidateAll each set one dirty bit and request a rebind. executeBindings
 * then reads all six bean values together, writes every bound view, and chooses between the
 * origin-price layout and the plain price label. The bean is not observed, so changes inside the
 * same bean appear only after setItem or invalidateAll runs again.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.bean.data.MarketItemBean;
import cn.com.pelribex.buffet.ui.img.ImageLoader;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class MarketItemBindingImpl extends AdapterMarketItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 9 to 13. Slots 1 to 8 are the bound views found by their
        // layout tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 9);
        sViewsWithIds.put(R.id.fl_price, 10);
        sViewsWithIds.put(R.id.iv_promote, 11);
        sViewsWithIds.put(R.id.iv_minus, 12);
        sViewsWithIds.put(R.id.iv_plus, 13);
    }
    
    private final RCConstraintLayout rootLayout;

    public MarketItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root, eight tagged views and five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MarketItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed: localFieldCount is 0 and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            );
        this.itemImage.setTag(null);
        this.originPriceLayout.setTag(null);
        this.rootLayout = (RCConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        this.nameText.setTag(null);
        this.singlePriceText.setTag(null);
        this.originPriceText.setTag(null);
        this.plainPriceText.setTag(null);
        this.totalPriceText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full refresh and bit 0x1 marks a new item. Mask 0x3 below treats both
            // alike.
            mDirtyFlags = 0x2L;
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
    public void setItem(MarketItemBean Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setItem made during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.pelribex.buffet.model.bean.data.MarketItemBean item = this.item;
        java.lang.CharSequence itemSinglePrice = null;
        java.lang.String itemName = null;
        java.lang.CharSequence itemTotalPrice = null;
        java.lang.String itemImageUrl = null;
        java.lang.CharSequence itemOriginPrice = null;
        java.lang.String itemCountText = null;
        boolean itemOriginPriceNull = false;
        int originPriceLayoutVisibility = 0;
        int plainPriceTextVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    if (item != null) {
                                // All six values are read at once whenever either bit is set. A
                                // null item leaves every text and the URL null.
                                itemSinglePrice = item.getSinglePrice();
                                itemTotalPrice = item.getTotalPrice();
                                itemCountText = item.getCountText();
                                itemName = item.getName();
                                itemOriginPrice = item.getOriginPrice();
                                itemImageUrl = item.getImageUrl();
                    }
                    // A null item also counts as having no origin price, so the plain label is
                    // shown with a null single price.
                    itemOriginPriceNull = itemOriginPrice == null;
                    if ((dirtyFlags & 0x3L) != 0) {
                        if (itemOriginPriceNull) {
                            dirtyFlags |= 0x8L | 0x20L;
                        }
                        else {
                            dirtyFlags |= 0x4L | 0x10L;
                        }
                    }
                    // without an origin price only the plain price is shown
                    originPriceLayoutVisibility = itemOriginPriceNull ? View.GONE : View.VISIBLE;
                    // Example: an origin price that is set gives originPriceLayout VISIBLE and
                    // plainPriceText GONE. A null origin price reverses both.
                    plainPriceTextVisibility = itemOriginPriceNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImage(this.itemImage, itemImageUrl);
            this.originPriceLayout.setVisibility(originPriceLayoutVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, itemCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            // The single price goes to both singlePriceText and plainPriceText. Only
            // plainPriceText and originPriceLayout have their visibility switched here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.singlePriceText, itemSinglePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.originPriceText, itemOriginPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.plainPriceText, itemSinglePrice);
            this.plainPriceText.setVisibility(plainPriceTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalPriceText, itemTotalPrice);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

}

/*
 * Binds a PayWayItem to a row of icon, title and subtitle. setPayType stores the item, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. When either bit is set,
 * executeBindings takes the flags under the lock and copies the item's icon, name and description
 * into the views, hiding the subtitle when the description is null. Every view is found by its
 * binding tag, so no id map is needed.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.pay.type.PayWayItem;

public class PayTypeItemBinding extends PayTypeBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because every view is reached by its binding tag; mapBindings still needs four
     * slots, the root plus three views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout container;
    private long mDirtyFlags = -1L;

    public PayTypeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PayTypeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.icon.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public void setPayType(PayWayItem payType) {
        this.payType = payType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property id 8 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String payTypeTitle = null;
        Drawable payTypeIcon = null;
        PayWayItem payType = this.payType;
        String payTypeSubtitle = null;
        int payTypeSubtitleVisibility = 0;

        // 0x3 covers both the payType bit and the invalidateAll bit, so a full invalidate rereads
        // the item too.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves title, icon and subtitle null, which clears the views and,
            // through the null description, hides the subtitle.
            if (payType != null) {
                // read payType.description
                payTypeSubtitle = payType.getDescription();
                // read payType.name
                payTypeTitle = payType.getName();
                // read payType.icon
                payTypeIcon = payType.getIcon();
            }

            boolean payTypeSubtitleEqualsNull = payTypeSubtitle == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (payTypeSubtitleEqualsNull) {
                    // Records in the local flags which side of the description-null test was
                    // taken: 0x8 for null, 0x4 otherwise.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read payType.description == null ? View.GONE : View.VISIBLE
            if (payTypeSubtitleEqualsNull) {
                // Otherwise the value stays 0, which equals View.VISIBLE, so a non-null
                // description shows the subtitle.
                payTypeSubtitleVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, payTypeIcon);
            TextViewBindingAdapter.setText(this.title, payTypeTitle);
            TextViewBindingAdapter.setText(this.subtitle, payTypeSubtitle);
            this.subtitle.setVisibility(payTypeSubtitleVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Builds a BannerHeaderBinding by mapping the header layout into a three-slot array. It passes the
 * Banner (slot 1) and the image view (slot 2) up to the base and keeps the RelativeLayout root
 * from slot 0. It declares no variables or observable fields, so its only state is a dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.pelribex.buffet.R;

import com.youth.banner.Banner;

public class BannerHeaderBindingImpl extends BannerHeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lmbanner, 1);
    sViewsWithIds.put(R.id.iv_head, 2);
  }

  /**
   * All bits are set at first; the constructor's invalidateAll makes it 0x1, and once
   * executeBindings resets it to 0, hasPendingBindings returns false.
   */
  private long mDirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public BannerHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BannerHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2],
        (Banner) bindings[1]
    );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds a confirm dialog layout onto the four view fields of WarnUseDialogBinding. mapBindings
 * fills a five-slot array, and the constructor passes the image (slot 2), the tv_confirm text
 * (slot 4), the tv_tips text (slot 3) and the plain view (slot 1) as imageView, subtitleText,
 * titleText and dividerView. With no variables, binding passes only clear the dirty flag that the
 * constructor's invalidateAll sets.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class ConfirmDialogBindingImpl extends WarnUseDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run from 1 to 4 because slot 0 is the RCConstraintLayout root, hence the count of 5
    // passed to mapBindings.
    sViewsWithIds.put(R.id.view, 1);
    sViewsWithIds.put(R.id.img_use, 2);
    sViewsWithIds.put(R.id.tv_tips, 3);
    sViewsWithIds.put(R.id.tv_confirm, 4);
  }

  private long mDirtyFlags = -1L;

  private final RCConstraintLayout rootLayout;

  public ConfirmDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ConfirmDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2],
        (TextView) bindings[4],
        (TextView) bindings[3],
        (View) bindings[1]
    );
    this.rootLayout = (RCConstraintLayout) bindings[0];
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
    // Nothing is observed here, so no field change requests a rebind.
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

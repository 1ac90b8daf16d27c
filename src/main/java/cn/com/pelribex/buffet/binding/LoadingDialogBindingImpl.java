/*
 * Maps the loading dialog layout into a four-slot array and passes the CircularProgress (slot 3),
 * the tips text (slot 2) and the plain view (slot 1) to LoadingDialogBinding. It keeps the
 * RCConstraintLayout root from slot 0. With no variables, binding passes only clear the dirty flag
 * that the constructor's invalidateAll sets.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.dialog.CircularProgress;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class LoadingDialogBindingImpl extends LoadingDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view, 1);
    sViewsWithIds.put(R.id.tv_tips, 2);
    sViewsWithIds.put(R.id.cp_loading, 3);
  }

  /**
   * The value starts with all bits set, becomes 0x1 after invalidateAll and 0 after
   * executeBindings; hasPendingBindings only checks whether it is nonzero.
   */
  private long mDirtyFlags = -1L;

  private final RCConstraintLayout rootLayout;

  public LoadingDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LoadingDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CircularProgress) bindings[3],
        (TextView) bindings[2],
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
    // No observable fields exist, so a field change never marks this binding dirty.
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

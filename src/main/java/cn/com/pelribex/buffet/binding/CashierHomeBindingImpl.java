/*
 * Builds a CashierHomeBinding by mapping the cashier home layout into a 21-slot array and passing
 * twenty typed views up to the base class, while keeping the root ConstraintLayout itself. No
 * variables or observable fields are declared, so a dirty flag is the only state. The constructor
 * calls invalidateAll, which marks the binding dirty and asks for a rebind, and executeBindings
 * clears the flag under the same lock that hasPendingBindings reads.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.SenseRecyclerView;

public class CashierHomeBindingImpl extends CashierHomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so mapBindings collects plain views only.
    sIncludes = null;
    // Keys are view ids and values are slots in the array mapBindings returns. Slots run from 1 to
    // 20 because slot 0 holds the root, which gives the count of 21 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_classes, 1);
    sViewsWithIds.put(R.id.divider_middle, 2);
    sViewsWithIds.put(R.id.tv_deposit, 3);
    sViewsWithIds.put(R.id.cl_ticket, 4);
    sViewsWithIds.put(R.id.iv_scan, 5);
    sViewsWithIds.put(R.id.tv_title_ticket, 6);
    sViewsWithIds.put(R.id.cl_vip, 7);
    sViewsWithIds.put(R.id.iv_vip, 8);
    sViewsWithIds.put(R.id.tv_title_vip, 9);
    sViewsWithIds.put(R.id.rv_items, 10);
    sViewsWithIds.put(R.id.group_top, 11);
    sViewsWithIds.put(R.id.group_search, 12);
    sViewsWithIds.put(R.id.et_search, 13);
    sViewsWithIds.put(R.id.iv_search, 14);
    sViewsWithIds.put(R.id.group_action_right, 15);
    sViewsWithIds.put(R.id.group_back, 16);
    sViewsWithIds.put(R.id.group_close_search, 17);
    sViewsWithIds.put(R.id.group_ft, 18);
    sViewsWithIds.put(R.id.group_fl_order, 19);
    sViewsWithIds.put(R.id.et_barcode, 20);
  }

  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x1; any nonzero
   * value makes hasPendingBindings return true.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  public CashierHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    // This count must stay one more than the highest slot in sViewsWithIds; a new id given slot 21
    // would need 22 here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private CashierHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the base constructor's name-sorted parameter order; for example,
    // ticketLayout comes from slot 4 and clVip from slot 7. A wrong slot fails with ClassCastException
    // or silently binds another view of the same type.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[4],
        (ConstraintLayout) bindings[7],
        (View) bindings[2],
        (EditText) bindings[20],
        (EditText) bindings[13],
        (RelativeLayout) bindings[15],
        (LinearLayout) bindings[16],
        (LinearLayout) bindings[17],
        (FrameLayout) bindings[19],
        (FrameLayout) bindings[18],
        (RelativeLayout) bindings[12],
        (LinearLayout) bindings[11],
        (ImageView) bindings[5],
        (ImageView) bindings[14],
        (ImageView) bindings[8],
        (RecyclerView) bindings[1],
        (SenseRecyclerView) bindings[10],
        (TextView) bindings[3],
        (TextView) bindings[6],
        (TextView) bindings[9]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view so it can later be found from that view.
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
    // No observable fields are registered, so no field change ever schedules a rebind.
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

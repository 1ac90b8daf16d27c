/*
 * Builds the write-off ticket dialog binding: mapBindings fills a 43-slot array with the
 * RCConstraintLayout root (slot 0), one included layout (slot 1) and 41 views by id, and the
 * constructor passes slots 1 to 42 to the base in its parameter order. It is the only binding here
 * with a local field, id 0, whose changes arrive as an IncludeItemBaseBinding, so its dirty flags
 * use two bits. invalidateAll, hasPendingBindings and executeBindings each also act on the
 * inherited titleBar binding.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.ui.view.rc.RCConstraintLayout;

public class TicketCheckBindingImpl extends DialogWriteOffTicketBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // This is sized like the binding array. The entry says the view_back layout is included under
    // the view in slot 0 and its binding is stored in slot 1, which the constructor casts to
    // IncludeItemBaseBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(43);
    sIncludes
        .setIncludes(0, new String[]{"view_back"}, new int[]{1}, new int[]{R.layout.view_back});
    // Id slots start at 2 because slots 0 and 1 hold the root and the include; the last, 42, is
    // one below the count of 43 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view, 2);
    sViewsWithIds.put(R.id.img_success, 3);
    sViewsWithIds.put(R.id.et_barcode, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.tv_count_title, 6);
    sViewsWithIds.put(R.id.tv_count, 7);
    sViewsWithIds.put(R.id.line1, 8);
    sViewsWithIds.put(R.id.rv_ticket, 9);
    sViewsWithIds.put(R.id.tv_ticket_error, 10);
    sViewsWithIds.put(R.id.group_ok, 11);
    sViewsWithIds.put(R.id.btn_confirm, 12);
    sViewsWithIds.put(R.id.cl_pay, 13);
    sViewsWithIds.put(R.id.cl_pay_type, 14);
    sViewsWithIds.put(R.id.cl_crm, 15);
    sViewsWithIds.put(R.id.tv_crm, 16);
    sViewsWithIds.put(R.id.ic_crm, 17);
    sViewsWithIds.put(R.id.cl_wechat, 18);
    sViewsWithIds.put(R.id.tv_wechat, 19);
    sViewsWithIds.put(R.id.iv_wechat, 20);
    sViewsWithIds.put(R.id.cl_alipay, 21);
    sViewsWithIds.put(R.id.tv_alipay, 22);
    sViewsWithIds.put(R.id.iv_alipay, 23);
    sViewsWithIds.put(R.id.cl_pay_code, 24);
    sViewsWithIds.put(R.id.tv_pay_code, 25);
    sViewsWithIds.put(R.id.iv_pay_code, 26);
    sViewsWithIds.put(R.id.cl_aggregate_ticket, 27);
    sViewsWithIds.put(R.id.tv_aggregate_ticket, 28);
    sViewsWithIds.put(R.id.iv_aggregate_ticket, 29);
    sViewsWithIds.put(R.id.tv_price_more, 30);
    sViewsWithIds.put(R.id.tv_pay_title, 31);
    sViewsWithIds.put(R.id.img_payway, 32);
    sViewsWithIds.put(R.id.view_fake, 33);
    sViewsWithIds.put(R.id.group_crm_warning, 34);
    sViewsWithIds.put(R.id.img_warn, 35);
    sViewsWithIds.put(R.id.tv_crm_warning, 36);
    sViewsWithIds.put(R.id.line2, 37);
    sViewsWithIds.put(R.id.ll_aggregate, 38);
    sViewsWithIds.put(R.id.et_aggregate, 39);
    sViewsWithIds.put(R.id.btn_aggregate, 40);
    sViewsWithIds.put(R.id.btn_test_card_test, 41);
    sViewsWithIds.put(R.id.ll_ticket_error, 42);
  }

  private long mDirtyFlags = -1L;

  private final RCConstraintLayout rootLayout;

  public TicketCheckBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
  }

  private TicketCheckBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount is 1, reserving the local field id 0 that onFieldChange routes to
    // onChangeViewBack. The casts follow the base constructor's order, not slot order.
    super(bindingComponent, root, 1, (Button) bindings[40],
        (TextView) bindings[12],
        (Button) bindings[41],
        (ConstraintLayout) bindings[27],
        (ConstraintLayout) bindings[21],
        (ConstraintLayout) bindings[15],
        (ConstraintLayout) bindings[13],
        (ConstraintLayout) bindings[24],
        (ConstraintLayout) bindings[14],
        (ConstraintLayout) bindings[18],
        (EditText) bindings[39],
        (EditText) bindings[4],
        (IncludeItemBaseBinding) bindings[1],
        (LinearLayout) bindings[34],
        (LinearLayout) bindings[11],
        (ImageView) bindings[17],
        (ImageView) bindings[32],
        (ImageView) bindings[3],
        (ImageView) bindings[35],
        (ImageView) bindings[29],
        (ImageView) bindings[23],
        (ImageView) bindings[26],
        (ImageView) bindings[20],
        (View) bindings[8],
        (View) bindings[37],
        (LinearLayout) bindings[38],
        (LinearLayout) bindings[42],
        (RecyclerView) bindings[9],
        (TextView) bindings[28],
        (TextView) bindings[22],
        (TextView) bindings[7],
        (TextView) bindings[6],
        (TextView) bindings[16],
        (TextView) bindings[36],
        (TextView) bindings[25],
        (TextView) bindings[31],
        (TextView) bindings[30],
        (TextView) bindings[10],
        (TextView) bindings[5],
        (TextView) bindings[19],
        (View) bindings[2],
        (View) bindings[33]
    );
    this.rootLayout = (RCConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This binding's own bit is 0x2, kept apart from the 0x1 that onChangeViewBack sets, so both
      // can be pending at once: an invalidate followed by a change from the include gives 0x3
      // until executeBindings clears it.
      mDirtyFlags = 0x2L;
    }
    // Also redoes the child's bindings, not just this binding's flag.
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts here even when this binding's flags are 0.
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Any local field id other than 0 returns false, so no rebind follows.
    switch (localFieldId) {
      case 0: {
        return onChangeViewBack((IncludeItemBaseBinding) variable, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeViewBack(IncludeItemBaseBinding ViewBack, int fieldId) {
    // Only fieldId 0 sets 0x1 and returns true; other ids leave the flags as they are.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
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
    // Runs the child's pending bindings in this same pass, after this binding's flags were
    // cleared.
    executeBindingsOn(titleBar);
  }
}

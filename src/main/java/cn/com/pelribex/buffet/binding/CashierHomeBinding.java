package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.buffet.ui.view.SenseRecyclerView;

/**
 * Typed references to every id-bound view of the cashier home layout. All twenty are final and set
 * once in the constructor. A subclass must pass them in exactly this parameter order, which is
 * sorted by name rather than by layout position. Adding a view therefore means updating this list,
 * the constructor and the subclass cast list together.
 */
public abstract class CashierHomeBinding extends ViewDataBinding {
  public final ConstraintLayout clTicket;

  public final ConstraintLayout clVip;

  public final View dividerMiddle;

  public final EditText etBarcode;

  public final EditText etSearch;

  public final RelativeLayout groupActionRight;

  public final LinearLayout groupBack;

  public final LinearLayout groupCloseSearch;

  public final FrameLayout groupFlOrder;

  public final FrameLayout groupFt;

  public final RelativeLayout groupSearch;

  public final LinearLayout groupTop;

  public final ImageView ivScan;

  public final ImageView ivSearch;

  public final ImageView ivVip;

  public final RecyclerView rvClasses;

  public final SenseRecyclerView rvItems;

  public final TextView tvDeposit;

  public final TextView tvTitleTicket;

  public final TextView tvTitleVip;

  /**
   * _localFieldCount goes straight to ViewDataBinding and counts observed fields; it is 0 when the
   * layout observes nothing.
   */
  protected CashierHomeBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTicket, ConstraintLayout clVip, View dividerMiddle,
      EditText etBarcode, EditText etSearch, RelativeLayout groupActionRight,
      LinearLayout groupBack, LinearLayout groupCloseSearch, FrameLayout groupFlOrder,
      FrameLayout groupFt, RelativeLayout groupSearch, LinearLayout groupTop, ImageView ivScan,
      ImageView ivSearch, ImageView ivVip, RecyclerView rvClasses,
      SenseRecyclerView rvItems, TextView tvDeposit, TextView tvTitleTicket,
      TextView tvTitleVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTicket = clTicket;
    this.clVip = clVip;
    this.dividerMiddle = dividerMiddle;
    this.etBarcode = etBarcode;
    this.etSearch = etSearch;
    this.groupActionRight = groupActionRight;
    this.groupBack = groupBack;
    this.groupCloseSearch = groupCloseSearch;
    this.groupFlOrder = groupFlOrder;
    this.groupFt = groupFt;
    this.groupSearch = groupSearch;
    this.groupTop = groupTop;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.ivVip = ivVip;
    this.rvClasses = rvClasses;
    this.rvItems = rvItems;
    this.tvDeposit = tvDeposit;
    this.tvTitleTicket = tvTitleTicket;
    this.tvTitleVip = tvTitleVip;
  }
}

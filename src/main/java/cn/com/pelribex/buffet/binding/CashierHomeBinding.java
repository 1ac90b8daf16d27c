/*
 * Gives the cashier home screen direct, typed access to its twenty views, among them the top and
 * search groups, the search and barcode inputs, a plain RecyclerView and a SenseRecyclerView, and
 * several text and image views. The subclass constructor supplies every view once after mapping
 * the layout, so these public final references stay fixed for the binding's life and callers skip
 * id lookups.
 */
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

public abstract class CashierHomeBinding extends ViewDataBinding {
  public final ConstraintLayout ticketLayout;

  public final ConstraintLayout clVip;

  public final View dividerMiddle;

  public final EditText barcodeInput;

  public final EditText searchInput;

  public final RelativeLayout groupActionRight;

  public final LinearLayout backGroup;

  public final LinearLayout closeSearchGroup;

  public final FrameLayout flOrderGroup;

  public final FrameLayout ftGroup;

  public final RelativeLayout groupSearch;

  public final LinearLayout groupTop;

  public final ImageView ivScan;

  public final ImageView ivSearch;

  public final ImageView ivVip;

  public final RecyclerView classesRecycler;

  /**
   * Typed as SenseRecyclerView, unlike classesRecycler, so callers get that subclass type without
   * a cast.
   */
  public final SenseRecyclerView itemsRecycler;

  public final TextView depositText;

  public final TextView ticketTitleText;

  public final TextView tvTitleVip;

  /**
   * Arguments must arrive in exactly this order. Several types repeat (two ConstraintLayouts, two
   * EditTexts, two RelativeLayouts, three LinearLayouts, two FrameLayouts, three ImageViews, three
   * TextViews), so swapping two of the same type still compiles but binds the wrong view.
   */
  protected CashierHomeBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout ticketLayout, ConstraintLayout clVip, View dividerMiddle,
      EditText barcodeInput, EditText searchInput, RelativeLayout groupActionRight,
      LinearLayout backGroup, LinearLayout closeSearchGroup, FrameLayout flOrderGroup,
      FrameLayout ftGroup, RelativeLayout groupSearch, LinearLayout groupTop, ImageView ivScan,
      ImageView ivSearch, ImageView ivVip, RecyclerView classesRecycler,
      SenseRecyclerView itemsRecycler, TextView depositText, TextView ticketTitleText,
      TextView tvTitleVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ticketLayout = ticketLayout;
    this.clVip = clVip;
    this.dividerMiddle = dividerMiddle;
    this.barcodeInput = barcodeInput;
    this.searchInput = searchInput;
    this.groupActionRight = groupActionRight;
    this.backGroup = backGroup;
    this.closeSearchGroup = closeSearchGroup;
    this.flOrderGroup = flOrderGroup;
    this.ftGroup = ftGroup;
    this.groupSearch = groupSearch;
    this.groupTop = groupTop;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.ivVip = ivVip;
    this.classesRecycler = classesRecycler;
    this.itemsRecycler = itemsRecycler;
    this.depositText = depositText;
    this.ticketTitleText = ticketTitleText;
    this.tvTitleVip = tvTitleVip;
  }
}

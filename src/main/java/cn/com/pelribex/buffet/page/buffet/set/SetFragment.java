/*
 * Hosts the set-meal choosing screen as two child fragments: SetItemFragment for picking items
 * from the set's groups, and SetOrderFragment for the resulting order. Each child gets the same
 * item id, order id and update flag from this fragment's arguments. The attached host must be a
 * SetOrderView. Kvs changes and set-list refreshes from the children show its progress, and a
 * total refresh hides it. The kvs list in the arguments is handed to children on request, and item
 * removals are forwarded to an optional CountListener.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.FragmentBuffetSetBinding;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItemIdListener;

import java.util.ArrayList;

public class SetFragment extends MvvmFragment<FragmentBuffetSetBinding, BaseViewModel> implements
    UnitItemIdListener, SetKvsView, SetOrderHost {

  private long itemId, orderId;
  private boolean isUpdate;

  private SetOrderFragment orderFragment;
  private SetItemFragment itemFragment;

  private SetOrderView setOrderView;
  private CheckMTTicketResponse ticketResponse;
  private CountListener countListener;

  @Override
  protected void attachHost(AttachHost host) {
    // The cast throws ClassCastException if the host is not a SetOrderView.
    setOrderView = (SetOrderView) host;
  }

  @Override
  protected void initView(View rootView) {
    // The arguments must be present and are read before the children are added, because both child
    // bundles copy these three values.
    itemId = getArguments().getLong("key_item_id");
    orderId = getArguments().getLong("key_order_id");
    isUpdate = getArguments().getBoolean("key_is_update");

    addItemFragment();
    addOrderFragment();
  }

  private void addItemFragment() {
    itemFragment = new SetItemFragment();

    Bundle bundle = new Bundle();
    bundle.putLong("key_item_id", itemId);
    bundle.putLong("key_order_id", orderId);
    bundle.putBoolean("key_is_update", isUpdate);
    itemFragment.setArguments(bundle);

    getChildFragmentManager().beginTransaction()
        .add(R.id.group_ft_setmeal, itemFragment, "SetItemFragment")
        .commit();
  }

  private void addOrderFragment() {
    orderFragment = new SetOrderFragment();
    Bundle orderBundle = new Bundle();
    orderBundle.putLong("key_item_id", itemId);
    orderBundle.putLong("key_order_id", orderId);
    orderBundle.putBoolean("key_is_update", isUpdate);
    orderFragment.setArguments(orderBundle);
    // Passes whatever setTicketResponse stored before initView ran, which is null if it was never
    // called.
    orderFragment.setTicketResponse(ticketResponse);

    getChildFragmentManager().beginTransaction()
        .add(R.id.group_ft_order, orderFragment, "SetOrderFragment")
        .commit();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_buffet_set;
  }

  @Override
  protected BaseViewModel createViewModel() {
    // No view model is created; this fragment only routes calls between its children and its host.
    return null;
  }

  @Override
  public void onKvsChanged() {
    if (setOrderView != null) {
      setOrderView.showProgress();
    }
  }

  @Override
  public void refreshSetList() {
    if (setOrderView != null) {
      setOrderView.showProgress();
    }
  }

  @Override
  public void refreshTotal() {
    if (setOrderView != null) {
      setOrderView.hideProgress();
    }
  }

  @Override
  public ArrayList<KvsResponse.Item> getKvsItems() {
    // Rebuilds a typed list from the parcelable list stored under "key_kvs", casting each element
    // to KvsResponse.Item. It returns null when that argument is absent.
    ArrayList<Parcelable> items = getArguments().getParcelableArrayList("key_kvs");
    if (items != null) {
      ArrayList<KvsResponse.Item> result = new ArrayList<>();
      for (Parcelable parcelable : items) {
        result.add((KvsResponse.Item) parcelable);
      }
      return result;
    } else {
      return null;
    }
  }

  @Override
  public void onItemRemoved(long removedId) {
    if (countListener != null) {
      countListener.onSetMealCountChange(removedId);
    }
  }


  public void setTicketResponse(CheckMTTicketResponse ticketResponse) {
    this.ticketResponse = ticketResponse;
  }

  public void setCountListener(CountListener countListener) {
    this.countListener = countListener;
  }

  public interface CountListener {

    void onSetMealCountChange(long removedId);
  }
}

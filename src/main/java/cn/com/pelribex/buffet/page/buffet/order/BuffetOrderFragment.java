/*
 * Shows the current order as a horizontally scrolling grid three cells high and lets the user
 * delete, edit or re-check entries. initView gets the activity-scoped BuffetViewModel, sets up the
 * grid and its spacing, then calls setupObservers. That method sends each list of stored orders
 * through OrderViewModel.loadOrders and draws the resulting itemsLiveData list with showOrderList.
 * Clicks from MyOrderAdapter reach itemListener, which edits orders through OrderViewModel and
 * reports to the parent fragment through orderCallback. orderCallback, clearOrderListener and
 * orderCountListener are called without null checks, so the parent and the setters must supply
 * them before those events fire.
 */
package cn.com.pelribex.buffet.page.buffet.order;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.BuffetOrderBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.MyOrderItem;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.buffet.BuffetViewModel;
import cn.com.pelribex.buffet.page.buffet.item.BuffetItemView;
import cn.com.pelribex.buffet.page.buffet.item.popup.ItemDialog;
import cn.com.pelribex.buffet.page.buffet.order.popup.SetmealEditPopup;

import com.google.gson.Gson;

import java.util.List;

public class BuffetOrderFragment extends MvvmFragment {

    /**
     * Created on the first itemsLiveData emission and null until then; hasOrderItems treats null
     * the same as an empty list.
     */
    private MyOrderAdapter<NormalOrderBean> orderAdapter;
    private OnClearOrderListener clearOrderListener;
    private OnOrderCountChangeListener orderCountListener;
    private BuffetViewModel buffetViewModel;
    private OrderCallback orderCallback;
    /**
     * The ticket order whose change was last requested from its popup; refreshSelectedItem deletes
     * it and needs it to be set first.
     */
    private MyOrderItem<NormalOrderBean> chosenItem;
    /**
     * With horizontal orientation this is the number of rows, and the spacing decoration divides
     * positions by it to find each cell's column.
     */
    private final int spanCount = 3;


    @Override
    protected BaseViewModel createViewModel() {
        // Every cast of viewModel to OrderViewModel in this class depends on this returning an
        // OrderViewModel.
        return getOrderViewModel();
    }


    protected OrderViewModel getOrderViewModel() {
        // Scoped to this fragment, so the same instance comes back for this fragment rather than a
        // new one on each call.
        OrderViewModel orderViewModel = ViewModelProviders.of(this)
                .get(OrderViewModel.class);
        return orderViewModel;
    }

    @Override
    protected void initView(View view) {
        // Scoped to the activity, so this is the same instance other fragments of that activity
        // get.
        buffetViewModel = ViewModelProviders.of(getActivity())
                .get(BuffetViewModel.class);

        ((BuffetOrderBinding) binding).clearOrder.setOnClickListener(v -> onClearOrderClick(v));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // In a horizontal grid, positions fill each column top to bottom, so position 4 with three
        // rows sits in column 1, row 1.
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        ((BuffetOrderBinding) binding).orderRecycler.setLayoutManager(layoutManager);
        ((BuffetOrderBinding) binding).orderRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Spacing between the order items of the grid
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.common_margin_4);
                // pos / spanCount is the column index, so only cells in the second column or later
                // get a left gap.
                if (pos / spanCount > 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.common_margin_5);
                } else {
                    outRect.left = 0;
                }
                // Example with itemCount 10: (10 - 1) / 3 * 3 = 9, and pos must also be at least 6,
                // so only index 9 gets the right padding. With itemCount 9 the cutoff is 6, so
                // indexes 6 to 8 get it. Fewer than 7 items get none.
                int itemCount = orderAdapter.getItemCount();
                // (itemCount - 1) / spanCount * spanCount is the first position of the last
                // column, so this pads only the final column, and only once that column is the
                // third or later.
                boolean isLastRaw = (pos >= spanCount * 2 ? pos >= (itemCount - 1) / spanCount * spanCount : false);
                if (isLastRaw) {
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.buffet_main_padding_hor);
                } else {
                    outRect.right = 0;
                }
            }
        });

        setupObservers();
    }

    /**
     * Clears the stored orders first, then tells the listener and the parent so they redraw from
     * the emptied data.
     */
    private void onClearOrderClick(View view) {
        ((OrderViewModel) viewModel).clearOrders();
        clearOrderListener.onClearOrderListener();
        orderCallback.refreshOrderView();
    }


    protected void setupObservers() {
        // instanceof is already false for null; the cast assumes BuffetItemView implements
        // OrderCallback, and under any other parent orderCallback stays null.
        if (getParentFragment() != null && getParentFragment() instanceof BuffetItemView) {
            orderCallback = ((OrderCallback) getParentFragment());
        }

        // Meal type 0 shows the check_type_inner text and any other value shows
        // check_type_takeout.
        String checkTypeStr = getString((BuffetPrefs.getMealType() == 0) ? R.string.check_type_inner : R.string.check_type_takeout);
        ((BuffetOrderBinding) binding).checkTypeText.setText(checkTypeStr);

        ((OrderViewModel) viewModel).getOrderLiveData().observe(this, items -> submitOrders(items));

        ((OrderViewModel) viewModel).itemsLiveData.observe(this, items -> onOrdersChanged(items));

    }


    /**
     * Delete-icon clicks arrive in onItemClick and clicks on the cell body arrive in
     * onItemViewClick.
     */
    private MyOrderAdapter.OnItemClickListener<NormalOrderBean> itemListener = new MyOrderAdapter.OnItemClickListener<NormalOrderBean>() {

        @Override
        public void onItemClick(int position, MyOrderItem<NormalOrderBean> itemBean) {
            ((OrderViewModel) viewModel).deleteOrderItem(itemBean);
            orderCallback.removeItem(itemBean.getBean().getItemId());
            // Gson returns null for a null or empty string, so only orders carrying ticket JSON
            // make the parent refresh its order view.
            CheckMTTicketResponse ticket = ((OrderViewModel) viewModel).parseTicket(itemBean.getBean().getTicketBeanString());
            if (ticket != null) {
                orderCallback.refreshOrderView();
            }
        }

        @Override
        public void onItemViewClick(View view, int position, MyOrderItem<NormalOrderBean> itemBean) {
            // Set meals (flag 1) and ticket orders both open SetmealEditPopup but react
            // differently to a change; every other order opens ItemDialog.
            if (itemBean.getBean().getSetMealFlg() == 1) {
                SetmealEditPopup setmealEditPopup = new SetmealEditPopup();
                setmealEditPopup.setListener(new SetmealEditPopup.EditListener() {
                    @Override
                    public void onConfirm(MyOrderItem<NormalOrderBean> itemBean) {
                        ((OrderViewModel) viewModel).verifyOrderItem(itemBean);
                    }

                    @Override
                    public void onDelete(MyOrderItem<NormalOrderBean> itemBean) {
                        ((OrderViewModel) viewModel).deleteOrderItem(itemBean);
                        orderCallback.removeItem(itemBean.getBean().getItemId());
                        CheckMTTicketResponse ticket = ((OrderViewModel) viewModel).parseTicket(itemBean.getBean().getTicketBeanString());
                        if (ticket != null) {
                            orderCallback.refreshOrderView();
                        }
                    }

                    @Override
                    public void onChange(MyOrderItem<NormalOrderBean> itemBean) {
                        if (itemBean.getBean().isTicketOrder()) {
                            // Hands the order id and item id back to the parent so it can re-add
                            // the set meal; ticket set meals also pass their ticket JSON.
                            orderCallback.addTicketItem(itemBean.getId(), itemBean.getBean().getItemId(), itemBean.getBean().getTicketBeanString());
                        } else {
                            orderCallback.addOrderItem(itemBean.getId(), itemBean.getBean().getItemId());
                        }
                    }
                });
                setmealEditPopup.show(view, itemBean);
            } else if (itemBean.getBean().isTicketOrder()) {
                SetmealEditPopup setmealEditPopup = new SetmealEditPopup();
                setmealEditPopup.setListener(new SetmealEditPopup.EditListener() {
                    @Override
                    public void onConfirm(MyOrderItem<NormalOrderBean> itemBean) {
                        ((OrderViewModel) viewModel).verifyOrderItem(itemBean);
                    }

                    @Override
                    public void onDelete(MyOrderItem<NormalOrderBean> itemBean) {
                        ((OrderViewModel) viewModel).deleteOrderItem(itemBean);
                        orderCallback.removeItem(itemBean.getBean().getItemId());
                        CheckMTTicketResponse ticket = ((OrderViewModel) viewModel).parseTicket(itemBean.getBean().getTicketBeanString());
                        if (ticket != null) {
                            orderCallback.refreshOrderView();
                        }
                    }

                    @Override
                    public void onChange(MyOrderItem<NormalOrderBean> itemBean) {
                        chosenItem = itemBean;
                        // Reopens the ticket check for this ticket as a popup; the old entry stays
                        // stored until refreshSelectedItem deletes chosenItem.
                        CheckMTTicketResponse ticket = new Gson().fromJson(itemBean.getBean().getTicketBeanString(), CheckMTTicketResponse.class);
                        orderCallback.showTicketCheck(ticket, true);
                    }
                });
                setmealEditPopup.show(view, itemBean);
            } else {
                ItemDialog editDialog = new ItemDialog();
                // The dialog gets the items of the shared BuffetViewModel that match this order's
                // item id, and the order bean's own id as its category id.
                editDialog.setKvsItems(buffetViewModel.filterItemsById(itemBean.getBean().getItemId()));
                editDialog.setItemId(itemBean.getBean().getItemId());
                editDialog.setCategoryId(itemBean.getBean().getId());
                editDialog.setCallback(item -> onItemSelected(item));
                editDialog.show(getChildFragmentManager(), "ItemDialog");
            }

        }


        private void onItemSelected(ItemBeanExtend item) {
            // Reports the selected item's id, not the order's id, to orderCountListener.
            orderCountListener.onOrderCountChangListener(item.getItemBean().getId());
        }
    };


    /**
     * Each stored order list is rebuilt into display items off the main thread, and the result
     * comes back through itemsLiveData to onOrdersChanged.
     */
    private void submitOrders(List<NormalOrderBean> items) {
        ((OrderViewModel) viewModel).loadOrders(items);
    }


    private void onOrdersChanged(List<MyOrderItem<NormalOrderBean>> items) {
        showOrderList(items);
    }

    /**
     * Used as a gate: for a missing or empty list it shows the empty-order toast and returns
     * false.
     */
    public boolean hasOrderItems() {
        if (orderAdapter == null || orderAdapter.isEmpty()) {
            ToastUtil.showLongToast(getString(R.string.empty_order));
            return false;
        }
        return true;
    }

    /**
     * 展示已点的条目
     */
    private void showOrderList(List<MyOrderItem<NormalOrderBean>> items) {
        LogUtil.logError("" + items.size());
        // The first list creates and attaches the adapter; later lists replace its items and
        // rebind every cell with notifyDataSetChanged.
        if (orderAdapter == null) {
            orderAdapter = new MyOrderAdapter<>();
            orderAdapter.setItems(items);
            orderAdapter.setOnItemClickListener(itemListener);
            ((BuffetOrderBinding) binding).orderRecycler.setAdapter(orderAdapter);
        } else {
            orderAdapter.setItems(items);
            orderAdapter.notifyDataSetChanged();
        }
        // Passes the count, and scrollToPosition subtracts one, so five items scroll to position 4
        // and an empty list does not scroll.
        scrollToPosition(items.size());
    }

    protected void scrollToPosition(int position) {
        if (position > 0) {
            ((BuffetOrderBinding) binding).orderRecycler.scrollToPosition(position - 1);
        }
    }

    /**
     * Deletes the ticket order remembered in chosenItem from its onChange; calling this before any
     * such change passes null.
     */
    public void refreshSelectedItem() {
        ((OrderViewModel) viewModel).deleteOrderItem(chosenItem);
    }

    public void setClearOrderListener(OnClearOrderListener clearOrderListener) {
        this.clearOrderListener = clearOrderListener;
    }

    public void setOrderCountListener(OnOrderCountChangeListener orderCountChangeListener) {
        this.orderCountListener = orderCountChangeListener;
    }

    public interface OnClearOrderListener {
        public void onClearOrderListener();
    }

    public interface OnOrderCountChangeListener {
        public void onOrderCountChangListener(long itemId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buffet_order;
    }

    @Override
    protected void attachHost(AttachHost host) {

    }
}

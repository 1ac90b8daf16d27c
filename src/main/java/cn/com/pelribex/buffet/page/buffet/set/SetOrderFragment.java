/*
 * Shows the current set-meal picks in a two-row grid that scrolls sideways, with clear and confirm
 * buttons wired to SetOrderViewModel. At setup it reads the item id, the order id and the update
 * flag from its arguments. It then observes the view model's item list and submit result, and
 * registers the view model's cart listener so that cart changes rebuild the list. Confirm takes
 * the ticket save path only if setTicketResponse was called beforehand. After a submit succeeds,
 * it asks the parent fragment, if that parent implements the matching interfaces, to refresh and
 * to drop the item by id.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.OrderBaseBinding;
import cn.com.pelribex.buffet.model.bean.proxy.MyOrderItem;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetOrderBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItemIdListener;
import cn.com.pelribex.buffet.page.buffet.order.MyOrderAdapter;
import cn.com.pelribex.buffet.page.buffet.set.popup.SetItemDialog;

import java.util.List;

public class SetOrderFragment extends MvvmFragment {
    private long itemId;
    private long orderId;
    /**
     * When true, submitting deletes the order with orderId before saving this set again, so an
     * edit replaces the old order.
     */
    private boolean isUpdate;
    private MyOrderAdapter<SetOrderBean> orderAdapter;
    private SetOrderHost orderHost;
    private UnitItemIdListener itemHost;
    /**
     * Stays null unless setTicketResponse is called before confirm. While it is null, confirm
     * saves a normal order rather than a ticket order.
     */
    private CheckMTTicketResponse ticketResponse;


    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    /**
     * ViewModelProviders scopes the view model to this fragment, so createViewModel and later
     * lookups get the same instance.
     */
    protected SetOrderViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(SetOrderViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_order;
    }


    @Override
    protected void initView(View view) {
        // Each host is kept only if the parent implements its interface. Otherwise the field stays
        // null and onLoadingChanged skips that host.
        if (getParentFragment() != null && getParentFragment() instanceof SetOrderHost) {
            orderHost = (SetOrderHost) getParentFragment();
        }

        if (getParentFragment() != null && getParentFragment() instanceof UnitItemIdListener) {
            itemHost = (UnitItemIdListener) getParentFragment();
        }

        ((OrderBaseBinding) binding).clearText.setOnClickListener(this::onResetClick);
        ((OrderBaseBinding) binding).doneText.setOnClickListener(this::onConfirmClick);
        ((OrderBaseBinding) binding).orderTitleText.setText(getString(R.string.my_setmeal));
        // Two spans laid out horizontally fill items column by column, so adapter position p sits
        // in column p / 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        ((OrderBaseBinding) binding).itemList.setLayoutManager(layoutManager);
        ((OrderBaseBinding) binding).itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int position = recyclerView.getChildAdapterPosition(view);
                rect.top = getResources().getDimensionPixelSize(R.dimen.common_margin_4);
                // Every column except the first gets a left gap. For example, position 3 is in
                // column 1 and gets the margin, while positions 0 and 1 get none.
                if (position / 2 > 0) {
                    rect.left = getResources().getDimensionPixelSize(R.dimen.common_margin_5);
                } else {
                    rect.left = 0;
                }

                // Offsets are only computed for laid-out children, and those exist only after
                // updateOrderList has created and attached orderAdapter.
                int totleCount = orderAdapter.getItemCount();
                boolean isLastRaw = false;
                // Only the last column gets right padding, and only when there are more than four
                // items. With 6 items that is positions 4 and 5. With 5 items it is only position
                // 4, which sits alone in its column.
                if (totleCount > 4) {
                    if (totleCount % 2 == 0) {
                        if (position < totleCount - 2) {
                            isLastRaw = false;
                        } else {
                            isLastRaw = true;
                        }
                    } else {
                        if (position < totleCount - 1) {
                            isLastRaw = false;
                        } else {
                            isLastRaw = true;
                        }
                    }
                } else {
                    isLastRaw = false;
                }
                if (isLastRaw) {
                    rect.right = getResources().getDimensionPixelSize(R.dimen.buffet_main_padding_hor);
                } else {
                    rect.right = 0;
                }
            }
        });


        // The three keys are read from the fragment arguments. A key that is absent yields 0 or
        // false, which are Bundle's defaults.
        itemId = getArguments().getLong("key_item_id");
        orderId = getArguments().getLong("key_order_id");
        isUpdate = getArguments().getBoolean("key_is_update");

        ((SetOrderViewModel) viewModel).orderItems.observe(this, this::onItemsLoaded);
        ((SetOrderViewModel) viewModel).submitSuccess.observe(this, this::onLoadingChanged);

        ((SetOrderViewModel) viewModel).registerCartListener();
    }


    /**
     * clearCart empties the shared cart and fires onCartCleared, which rebuilds the list and the
     * price.
     */
    private void onResetClick(View view) {
        ((SetOrderViewModel) viewModel).clearCart();
    }


    /**
     * A non-null ticket response sends the order down the ticket path. Both paths validate the
     * cart before saving.
     */
    private void onConfirmClick(View view) {
        if (ticketResponse == null) {
            ((SetOrderViewModel) viewModel).submitOrder(isUpdate, orderId);
        } else {
            ((SetOrderViewModel) viewModel).submitTicketOrder(isUpdate, orderId, ticketResponse);
        }
    }


    private void onItemsLoaded(List items) {
        updateOrderList(items);
    }


    /**
     * Runs on every submitSuccess value without reading it. The view model only ever sets true,
     * after a successful save.
     */
    private void onLoadingChanged(Boolean isLoading) {
        if (orderHost != null) {
            orderHost.refreshSetList();
            orderHost.refreshTotal();
        }

        if (itemHost != null) {
            // Tells the item host that this set item, taken from the arguments, should be removed.
            itemHost.onItemRemoved(itemId);
        }
    }


    /**
     * The first call creates the adapter and its click handling and attaches it. Later calls only
     * swap in the new list and refresh. Both then scroll to the end.
     */
    private void updateOrderList(List<MyOrderItem<SetOrderBean>> allBeans) {
        if (orderAdapter == null) {
            orderAdapter = new MyOrderAdapter<>();
            orderAdapter.setItems(allBeans);
            orderAdapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener<SetOrderBean>() {
                @Override
                public void onItemClick(int position, MyOrderItem<SetOrderBean> item) {
                    // Items whose required flag is 1 cannot be removed by tapping. The user gets a
                    // toast instead.
                    if (item.getBean().getSetmealItemExtend().getSetMealItem().getRequired() == 1) {
                        ToastUtil.showShortToast(getString(R.string.set_item_required));
                        return;
                    }
                    ((SetOrderViewModel) viewModel).removeSetItem(item.getBean().getSetmealItemExtend());
                }

                @Override
                public void onItemViewClick(View view, int position, MyOrderItem<SetOrderBean> item) {
                    // Opens a dialog on the tapped set item. Its result goes to updateItemMethods,
                    // which sets the new number and methods and puts the bean back into the shared
                    // cart.
                    SetItemDialog itemDialog = new SetItemDialog();
                    itemDialog.setSetItemExtend(item.getBean().getSetmealItemExtend());
                    itemDialog.setSelectListener((itemExtend, number, methods) -> applyMethods(item, itemExtend, number, methods));
                    itemDialog.show(getChildFragmentManager(), "SetItemDialog");
                }

                private void applyMethods(MyOrderItem item, SetItemExtend itemExtend, double number, List methods) {
                    ((SetOrderViewModel) viewModel).updateItemMethods(item, number, methods);
                }
            });
            ((OrderBaseBinding) binding).itemList.setAdapter(orderAdapter);
        } else {
            orderAdapter.setItems(allBeans);
            orderAdapter.refresh();
        }
        scrollToPosition(allBeans.size());
    }

    @Override
    protected void attachHost(AttachHost host) {

    }

    public void setTicketResponse(CheckMTTicketResponse ticketResponse) {
        this.ticketResponse = ticketResponse;
    }

    /**
     * Takes an item count and scrolls to index count - 1, the last item. A count of 0 does
     * nothing.
     */
    protected void scrollToPosition(int position) {
        if (position > 0) {
            ((OrderBaseBinding) binding).itemList.scrollToPosition(position - 1);
        }
    }



}

/*
 * A centered dialog that lists the items of one ticket. Tapping an item raises that item's
 * selected count by one, passes it to the listener and closes the dialog. setTicketResponse and
 * setListener must both be called before the dialog is shown: initView reads the ticket's item
 * list, and the click handler calls the listener without a null check.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.OrderListBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;

public class SelectOrderDialog extends BaseDialogFragment<OrderListBaseBinding> {

    private CheckMTTicketResponse ticketResponse;
    private OrderItemAdapter ticketAdapter;
    private OrderSelectListener listener;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.AnimPopupItem;
        setWindowHeight(getResources().getDimensionPixelSize(R.dimen.select_order_height));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Only height and gravity are changed here; the width stays as the dialog's default. The
     * height comes from a dimension resource.
     */
    private void setWindowHeight(int contentViewHeight) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.height = contentViewHeight;
        window.setAttributes(windowParams);
    }

    public void setTicketResponse(CheckMTTicketResponse ticketResponse) {
        this.ticketResponse = ticketResponse;
    }

    @Override
    protected void initView(View view) {
        binding.rvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ticketAdapter = new OrderItemAdapter();
        ticketAdapter.setItems(ticketResponse.getItemList());
        binding.rvOrder.setAdapter(ticketAdapter);
        ticketAdapter.setOnItemClickListener((itemView, position, item) -> onTicketOrderSelected(itemView, position, item));

    }

    private void onTicketOrderSelected(View itemView, int position, CheckMTTicketResponse.TicketOrderBean item) {
        // The increment changes the bean inside the ticket's own item list, so the count persists
        // on that ticket copy after the dialog closes.
        item.setSelectedCount(item.getSelectedCount() + 1);
        listener.OnSelectTicketOrderListener(item);
        // The state-loss variant lets the dialog close even if the host has already saved its
        // instance state.
        dismissAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_order;
    }

    public void setListener(OrderSelectListener listener) {
        this.listener = listener;
    }

    interface OrderSelectListener {
        void OnSelectTicketOrderListener(CheckMTTicketResponse.TicketOrderBean orderBean);
    }

}

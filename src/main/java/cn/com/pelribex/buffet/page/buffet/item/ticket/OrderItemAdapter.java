/*
 * Lists the orders attached to a checked ticket in the select-order layout, writing only each
 * order's item name into the row's name text. Nothing else is bound and no click handling is
 * added.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.ImageNameBindingBase;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;

public class OrderItemAdapter extends BindingAdapter<ImageNameBindingBase, CheckMTTicketResponse.TicketOrderBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_select_order_item;
    }

    @Override
    protected void bindItem(ImageNameBindingBase binding, int position, CheckMTTicketResponse.TicketOrderBean model) {
        binding.nameText.setText(model.getItemName());
    }
}

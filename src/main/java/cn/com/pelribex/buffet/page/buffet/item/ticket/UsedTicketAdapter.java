/*
 * Renders tickets already written off on an order as fixed rows. Every text view is disabled and
 * selected, the action label always reads used, and value, name, validity and a type label come
 * from the ticket bean.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.annotation.SuppressLint;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.TicketBindingBase;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

public class UsedTicketAdapter extends BindingAdapter<TicketBindingBase, AddTicketBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_scan_ticket_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(TicketBindingBase binding, int position, AddTicketBean model) {
        setViewState(binding.priceText, false, true);
        setViewState(binding.typeText, false, true);
        setViewState(binding.useText, false, true);
        setViewState(binding.explainText, false, true);
        binding.priceText.setText(MoneyUtils.formatMoney(model.getTicketValue()));
        binding.explainText.setText(model.getTicketName());
        binding.useText.setText("已使用");
        binding.timeText.setText(model.getValidityTime());
        String type = "";
        // Same zero-based mapping as the check adapter: 0, 1 and 2 have their own labels, and any
        // other code shows the category label.
        switch (model.getTicketType()) {
            case 0:
                type = "通用代金券";
                break;
            case 1:
                type = "套餐券";
                break;
            case 2:
                type = "单品券";
                break;
            default:
                type = "类别券";
                break;
        }
        binding.typeText.setText(type);
    }

    private void setViewState(View view, boolean enabled, boolean selected) {
        view.setEnabled(enabled);
        view.setSelected(selected);
    }
}

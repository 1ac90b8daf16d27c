/*
 * Binds each checked ticket from a ticket-check response into a row of the shared scan-ticket
 * layout, showing value, name, validity and a type label. Each bind first resets the four text
 * views, then marks them selected and disables the row when the ticket is unavailable or already
 * used. Only available rows stay enabled, and their clicks reach the base adapter's
 * dispatchItemClick with the row position.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.annotation.SuppressLint;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.TicketBindingBase;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

public class CheckTicketAdapter extends BindingAdapter<TicketBindingBase, CheckMTTicketResponse> {

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_scan_ticket_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(TicketBindingBase binding, int position, CheckMTTicketResponse model) {
        // Rows are recycled, so any selected state left by an earlier unavailable or used ticket
        // is cleared here before this ticket's state is applied.
        setViewState(binding.priceText, false, false);
        setViewState(binding.typeText, false, false);
        setViewState(binding.useText, false, false);
        setViewState(binding.explainText, false, false);
        binding.priceText.setText(MoneyUtils.formatMoney(model.getTicketValue()));
        binding.explainText.setText(model.getTicketName());
        binding.root.setOnClickListener(itemView -> onItemClick(position, itemView));
        binding.timeText.setText(model.getValidityTime());
        String type = "";
        // Type codes are zero-based here: 0, 1 and 2 get their own labels, and every other code,
        // negative ones included, gets the category label.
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
        // Unavailability is tested before use, so a ticket flagged both ways shows the use-now
        // label rather than the used label, and its row is still disabled.
        if (model.isNotAvailable()) {
            setViewState(binding.priceText, false, true);
            setViewState(binding.typeText, false, true);
            setViewState(binding.useText, false, true);
            setViewState(binding.explainText, false, true);
            binding.useText.setText("立即使用");
            binding.root.setEnabled(false);
        } else if (model.isUsed()) {
            setViewState(binding.priceText, false, true);
            setViewState(binding.typeText, false, true);
            setViewState(binding.useText, false, true);
            setViewState(binding.explainText, false, true);
            binding.useText.setText("已使用");
            binding.root.setEnabled(false);
        } else {
            binding.root.setEnabled(true);
            binding.useText.setText("立即使用");
        }
    }

    private void onItemClick(int position, View view) {
        dispatchItemClick(view, position);
    }

    private void setViewState(View view, boolean enabled, boolean selected) {
        view.setEnabled(enabled);
        view.setSelected(selected);
    }
}

/*
 * Shows payment-way coupons in the shared scan-ticket row layout, always in the selected style
 * with the action label hidden. Each row shows the discount, the pay-way name, the time and a type
 * label, and no click listener is attached.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.annotation.SuppressLint;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.TicketBindingBase;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

public class CouponPayWayAdapter extends BindingAdapter<TicketBindingBase, JuHePayWayBean> {

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(TicketBindingBase binding, int position, JuHePayWayBean model) {
        setViewState(binding.priceText, false, true);
        setViewState(binding.typeText, false, true);
        setViewState(binding.useText, false, true);
        setViewState(binding.explainText, false, true);
        // INVISIBLE rather than GONE keeps the label's space, so the row lines up with the other
        // ticket rows.
        binding.useText.setVisibility(View.INVISIBLE);
        binding.priceText.setText(MoneyUtils.formatMoney(model.getDiscount()));
        binding.explainText.setText(model.getPaywayName());


        binding.timeText.setText(model.getTime());
        String type = "";
        // Codes here start at 1: 1 to 3 get their own labels, 4 and 5 share the category label,
        // and any other code leaves the label empty.
        switch (model.getCouponType()) {
            case 1:
                type = "通用代金券";
                break;
            case 2:
                type = "套餐券";
                break;
            case 3:
                type = "单品券";
                break;
            case 4:
            case 5:
                type = "类别券";
                break;
        }
        binding.typeText.setText(type);
    }


    private void setViewState(View view, boolean enabled, boolean selected) {
        view.setEnabled(enabled);
        view.setSelected(selected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_scan_ticket_item;
    }
}

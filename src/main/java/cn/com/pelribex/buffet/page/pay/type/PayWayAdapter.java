/*
 * Binds payment-way entries into list rows: each row inflates the adapter_pay_way layout and hands
 * its PayWayItem to the binding's payType variable.
 */
package cn.com.pelribex.buffet.page.pay.type;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.PayTypeBindingBase;

/**
 * 支付方式adapter
 *
 */
public class PayWayAdapter extends BindingAdapter<PayTypeBindingBase, PayWayItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_pay_way;
    }

    @Override
    protected void bindItem(PayTypeBindingBase binding, int position, PayWayItem item) {
        binding.setPayType(item);
    }
}

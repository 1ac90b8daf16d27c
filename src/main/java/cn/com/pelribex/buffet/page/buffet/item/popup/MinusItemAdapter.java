/*
 * Binds each order bean to a quantity row that shows the name with an optional size, a unit price,
 * a count and any chosen methods. Plus and minus taps are passed to a QuantityListener along with
 * the row position and the bean. The adapter changes no quantities itself: it only reports taps,
 * and the listener decides what happens to the bean and to the row.
 */
package cn.com.pelribex.buffet.page.buffet.item.popup;

import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.NumGroupBinding;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.ui.view.NumGroup;

public class MinusItemAdapter extends BindingAdapter<NumGroupBinding, NormalOrderBean> {

    private QuantityListener listener;

    /**
     * Both calls carry the adapter position so the receiver can refresh just that row after
     * changing the bean's count.
     */
    public interface QuantityListener {

        void onIncrease(int position, NormalOrderBean orderBean);

        void onDecrease(int position, NormalOrderBean orderBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_minus_item;
    }

    @Override
    protected void bindItem(NumGroupBinding binding, int position, NormalOrderBean orderBean) {
        // These are set on every bind so a recycled row never keeps an earlier hidden state.
        binding.numGroup.setMinusVisible(true);
        binding.numGroup.setNumVisible(true);
        // The size is appended in parentheses only when it is present; for example, name "Tea"
        // with size "L" shows "Tea(L)".
        if (TextUtils.isEmpty(orderBean.getSizeName())) {
            binding.nameText.setText(orderBean.getName());
        } else {
            binding.nameText.setText(orderBean.getName() + "(" + orderBean.getSizeName() + ")");
        }
        binding.numGroup.setNum(MoneyUtils.formatNumber(orderBean.getNumber()));
        StringBuilder priceString = new StringBuilder();
        // A discounted single price of -1 means there is no discount, so the regular single price
        // is shown. Any other value replaces the regular price; for example, a discounted price of
        // 8 with unit "cup" shows the formatted 8, then "/cup".
        if (orderBean.getDisCountSinglePrice() != -1) {
            priceString.append(MoneyUtils.formatNumber(orderBean.getDisCountSinglePrice()))
                    .append("/").append(orderBean.getUnitName());
        } else {
            priceString.append(MoneyUtils.formatNumber(orderBean.getSinglePrice()))
                    .append("/").append(orderBean.getUnitName());
        }
        binding.priceText.setText(MoneyUtils.formatPriceText(priceString.toString()));

        // When there are methods, each one adds "name+fee," so the text ends with a comma. For
        // example, methods A (fee 1) and B (fee 2) give "A+1,B+2,", with fees as formatted by
        // MoneyUtils.
        if (ListUtils.isEmpty(orderBean.getOrderMethodList())) {
            binding.methodText.setVisibility(View.GONE);
        } else {
            binding.methodText.setVisibility(View.VISIBLE);
            StringBuilder methodString = new StringBuilder();
            for (OrderMethodBean orderMethod : orderBean.getOrderMethodList()) {
                methodString.append(orderMethod.getMethod().getName());
                methodString.append("+");
                methodString.append(MoneyUtils.formatNumber(orderMethod.getMethod().getMakeFee()));
                methodString.append(",");
            }
            binding.methodText.setText(methodString.toString());
        }

        // A fresh listener is installed on each bind so the captured position and bean match the
        // row now shown. setListener must be called before the first tap, because listener is
        // dereferenced without a null check.
        binding.numGroup.setOnNumListener(new NumGroup.OnNumClickListener() {
            @Override
            public void onPlusClick(View v) {
                listener.onIncrease(position, orderBean);
            }

            @Override
            public void onMinusClick(View v) {
                listener.onDecrease(position, orderBean);
            }
        });
    }

    public void setListener(QuantityListener listener) {
        this.listener = listener;
    }
}

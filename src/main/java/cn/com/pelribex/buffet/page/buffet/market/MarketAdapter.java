/*
 * Binds each market row to its MarketItemBean and forwards plus and minus taps to a
 * QuantityListener supplied by the activity. Taps that ClickUtil rates as too rapid within 1000 ms
 * are ignored. The adapter never changes counts itself; the listener updates the data and issues
 * the notifications.
 */
package cn.com.pelribex.buffet.page.buffet.market;

import android.graphics.Paint;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.AdapterMarketItemBinding;
import cn.com.pelribex.buffet.model.bean.data.MarketItemBean;
import cn.com.pelribex.buffet.model.utils.ClickUtil;

public class MarketAdapter extends BindingAdapter<AdapterMarketItemBinding, MarketItemBean> {
    public interface QuantityListener {
        void onMinus(int position, MarketItemBean item);

        void onPlus(int position, MarketItemBean item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_market_item;
    }

    /**
     * Must be set before any row is tapped, because the click handlers call it without a null
     * check.
     */
    private QuantityListener listener;

    public void setListener(QuantityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(AdapterMarketItemBinding binding, int position, MarketItemBean item) {
        binding.setItem(item);
        // The minus button runs onPlusClick, which calls listener.onMinus, and the plus button
        // runs onMinusClick, which calls listener.onPlus, so each button still reaches its
        // matching callback. The position is captured at bind time, so rows must be rebound when
        // indexes shift.
        binding.minusButton.setOnClickListener(v -> onPlusClick(position, item, v));
        binding.plusButton.setOnClickListener(v -> onMinusClick(position, item, v));
        // ORs in the strike-through flag so the original price is crossed out while the existing
        // paint flags are kept.
        binding.originPriceText.getPaint().setFlags(binding.originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void onPlusClick(int position, MarketItemBean item, View view) {
        // 防止重复点击
        if (ClickUtil.isRapidClick(1000)) {
            return;
        }
        listener.onMinus(position, item);
    }

    private void onMinusClick(int position, MarketItemBean item, View view) {
        // 防止重复点击
        if (ClickUtil.isRapidClick(1000)) {
            return;
        }
        listener.onPlus(position, item);
    }
}

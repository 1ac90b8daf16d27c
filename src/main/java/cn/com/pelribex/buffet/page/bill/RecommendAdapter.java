/*
 * Binds recommended goods rows that show an image, name, chosen methods, price, sale limit and a
 * plus/minus counter. It reads the sale-limit display settings from BuffetPrefs once, when the
 * adapter is built. Counter taps are not handled here; they are passed with the row position and
 * proxy to the registered OnCountChangeListener, and the owner of that listener changes the count
 * and refreshes the row.
 */
package cn.com.pelribex.buffet.page.bill;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.GoodsItemBindingBase;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.RecommendProxy;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.ui.img.ImageLoader;
import cn.com.pelribex.buffet.ui.view.NumGroup;

public class RecommendAdapter extends BindingAdapter<GoodsItemBindingBase, RecommendProxy> {
    private OnCountChangeListener countChangeListener;
    /**
     * Both values are read once in the constructor. Changes to the preferences after that do not
     * affect this adapter until it is created again.
     */
    private boolean enableDisplayLimit;
    private float displayLimitNum;

    public RecommendAdapter(){
        enableDisplayLimit = BuffetPrefs.isEnableDisplayLimitNum();
        displayLimitNum = BuffetPrefs.getDisplayLimitNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_recommend_item;
    }

    /**
     * Receives plus and minus taps. setOnCountChangeListener must be called before the user can
     * tap a counter, because the click handlers call it without a null check.
     */
    public interface OnCountChangeListener {
        void onIncrease(int position, RecommendProxy beanExtend);

        void onDecrease(int position, RecommendProxy beanExtend);
    }

    public void setOnCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    @Override
    protected void bindItem(final GoodsItemBindingBase binding, int position, final RecommendProxy proxy) {
        // The size bean is optional. When present, the size's name, price, promotion price and
        // sale limit are used instead of the item's.
        ItemBeanExtend itemBeanExtend = proxy.getBean();
        ImageLoader.load(binding.image, itemBeanExtend.getImageUrl());
        binding.methodText.setText(proxy.getMethodText());

        // process sale limit status
        bindSaleLimit(binding.limitGroup, binding.limitText, itemBeanExtend);

        String promotePriceString;
        if (itemBeanExtend.getSizeBean() == null) {
            binding.nameText.setText(itemBeanExtend.getDisplayName());
            // A promotion price of exactly -1.0 means there is no promotion. In that case the
            // promotion label and the standard price are hidden, and the main price shows the
            // normal price.
            if (itemBeanExtend.getItemBean().getPromotePrice() == -1.0) {
                binding.promoteLabel.setVisibility(View.GONE);
                binding.priceStdText.setVisibility(View.GONE);

                promotePriceString = MoneyUtils.formatPrice(itemBeanExtend.getItemBean().getPrice(), true);
            } else {
                binding.promoteLabel.setVisibility(View.VISIBLE);
                binding.priceStdText.setVisibility(View.VISIBLE);
                // Adds the strike-through flag to the flags already on the standard price text, so
                // other paint settings are kept. The crossed-out normal price sits next to the
                // promotion price shown in priceText.
                binding.priceStdText.getPaint().setFlags(binding.priceStdText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.priceStdText.setText(MoneyUtils.formatPrice(itemBeanExtend.getItemBean().getPrice(), true));
                promotePriceString = MoneyUtils.formatPrice(itemBeanExtend.getItemBean().getPromotePrice(), true);
            }
        } else {
            // The name is built from the item and size names here. The unsized branch uses the
            // display name prepared by the view model instead.
            binding.nameText.setText(itemBeanExtend.getItemBean().getName() + "(" + itemBeanExtend.getSizeBean().getName() + ")");
            if (itemBeanExtend.getSizeBean().getPromotePrice() == -1.0) {
                binding.promoteLabel.setVisibility(View.GONE);
                binding.priceStdText.setVisibility(View.GONE);

                promotePriceString = MoneyUtils.formatPrice(itemBeanExtend.getSizeBean().getPrice(), true);
            } else {
                binding.promoteLabel.setVisibility(View.VISIBLE);
                binding.priceStdText.setVisibility(View.VISIBLE);
                binding.priceStdText.getPaint().setFlags(binding.priceStdText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.priceStdText.setText(MoneyUtils.formatPrice(itemBeanExtend.getSizeBean().getPrice(), true));
                promotePriceString = MoneyUtils.formatPrice(itemBeanExtend.getSizeBean().getPromotePrice(), true);
            }
        }

        binding.priceText.setText(promotePriceString);

        // With a count of zero only the plus button shows. After the first increase the minus
        // button and the formatted count appear.
        if (itemBeanExtend.getCount() == 0) {
            binding.groupNum.setMinusVisible(false);
            binding.groupNum.setNumVisible(false);
        } else {
            binding.groupNum.setMinusVisible(true);
            binding.groupNum.setNumVisible(true);
            binding.groupNum.setNum(MoneyUtils.formatCount(itemBeanExtend.getCount()));
        }

        // A new listener is set on each bind, so the position and proxy it captures always belong
        // to the row's current item.
        binding.groupNum.setOnNumListener(new NumGroup.OnNumClickListener() {
            @Override
            public void onPlusClick(View view) {
                countChangeListener.onIncrease(position, proxy);
            }

            @Override
            public void onMinusClick(View view) {
                countChangeListener.onDecrease(position, proxy);
            }
        });
    }

    /**
     * Shows or hides the sale-limit badge. A limit of -1 means no limit and always hides it. When
     * limit display is enabled, the badge also stays hidden for limits at or above
     * displayLimitNum. Otherwise it shows the label with the number: with displayLimitNum 10, a
     * limit of 3 shows the label followed by 3, and a limit of 20 is hidden. When limit display is
     * off, any real limit shows only the label, without the number.
     */
    private void bindSaleLimit(ViewGroup layout, TextView textView, ItemBeanExtend itemBeanExtend) {
        double limit = -1;
        double limitCount = itemBeanExtend.getItemBean().getSellLimitMax();
        if (itemBeanExtend.getSizeBean() != null) {
            // A size's own limit replaces the item-wide maximum.
            limitCount = itemBeanExtend.getSizeBean().getSellLimit();
        }

        if (enableDisplayLimit) {
            if (limit == limitCount || limitCount >= displayLimitNum) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                textView.setText(textView.getResources().getString(R.string.sale_limit) + MoneyUtils.formatCount(limitCount));
            }
        } else {
            if (limit == limitCount) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                textView.setText(textView.getResources().getString(R.string.sale_limit));
            }
        }
    }
}

/*
 * Binds a mixed list of dish rows (ItemBeanExtend) and placeholder rows into a data-bound list,
 * showing each dish's name, price, sale-limit tag and add/remove buttons. Most display switches
 * are read from BuffetPrefs once, when the adapter is created, while VIP pricing is turned on
 * through a setter. bindItem calls bindPrice, which chooses normal or VIP pricing, and
 * bindSaleLimit, which reads the remaining quantity from ItemPriceCache and writes it back into
 * the bean. After the item list changes, buildClassRanges must run again so that
 * getClassStartPosition can map a class id to the first row of that class.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.ItemBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.FakeItem;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.helper.ItemPriceCache;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.util.HashMap;
import java.util.Map;

public class BuffetItemAdapter extends BindingAdapter<ItemBinding, Object> {

    /**
     * Receives add and remove taps. It must be set through setOnItemClickListener before either
     * button is tapped, because the handlers call it without a null check.
     */
    private ItemClickListener listener;

    /**
     * Stays false until setVipPriceEnabled is called. It is read only in bindPrice, so rows bound
     * earlier keep their old pricing until they are bound again.
     */
    private boolean vipPriceEnabled;                                                //是否启用会员价格展示
    /**
     * This and the next three values are read from prefs once, when the adapter is constructed, so
     * later preference changes take effect only in a new adapter. When unitMode is true, the price
     * area is hidden and imageFour replaces imageThree.
     */
    private boolean unitMode = BuffetPrefs.isEnablePortrait();   //是否启用按斤界面
    private boolean saleLimitEnabled = BuffetPrefs.isEnableDisplayLimitNum();     //超卖控制
    /**
     * Compared with the cached remaining quantity in bindSaleLimit; any quantity at or above this
     * value hides the tag.
     */
    private float saleLimitThreshold = BuffetPrefs.getDisplayLimitNum();     //超卖阈值
    private boolean showEditIcon = BuffetPrefs.isOrderPageShowOperate();            //是否显示加减按钮

    /**
     * 商品分类Id对应起止索引
     * <商品分类Id, <起始索引，结束索引>
     */
    private Map<Long, ClassRange> classRanges = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_buffet_item;
    }

    @Override
    protected void bindItem(ItemBinding binding, final int position, final Object item) {
        binding.setSelected(unitMode);
        if (item instanceof ItemBeanExtend) {

            ItemBeanExtend item1 = (ItemBeanExtend) item;
            binding.setItem(item1);
            binding.itemLayout.setVisibility(View.VISIBLE);
            final ItemBean itemBean = item1.getItemBean();
            binding.nameText.setText(item1.getDisplayName());
            binding.nameText.setSelected(true);

            //价格
            bindPrice(binding, itemBean, item1.getDisplayUnit());

            //可售数量
            bindSaleLimit(binding, itemBean);

            // priceLayout is shown only when the item reports isClear.
            if (item1.isClear()) {
                binding.priceLayout.setVisibility(View.VISIBLE);
            } else {
                binding.priceLayout.setVisibility(View.GONE);
            }

            binding.rootLayout.setVisibility(showEditIcon ? View.VISIBLE : View.GONE);
            //加减点击事件
            binding.imageTwo.setOnClickListener(v -> onAddClick(item, position, binding, v));
            binding.imageOne.setOnClickListener(v -> onRemoveClick(item, position, binding, v));
        } else {
            // INVISIBLE rather than GONE keeps the placeholder cell's space while showing nothing.
            binding.itemLayout.setVisibility(View.INVISIBLE);
        }
        // This icon swap runs for placeholder rows too, after the branch above.
        if (unitMode) {
            binding.imageFour.setVisibility(View.VISIBLE);
            binding.imageThree.setVisibility(View.GONE);
        } else {
            binding.imageFour.setVisibility(View.GONE);
            binding.imageThree.setVisibility(View.VISIBLE);
        }
    }

    private void onAddClick(Object item, int position, ItemBinding binding, View v) {
        listener.onAdd(item, position, binding.imageThree);
    }

    private void onRemoveClick(Object item, int position, ItemBinding binding, View v) {
        listener.onRemove(item, position, binding.imageThree);
    }

    private void bindPrice(ItemBinding binding, ItemBean itemBean, String unit) {
        // In unit mode the detail, the struck-through state text and the badge are all hidden, and
        // no price text is set.
        if (unitMode) {
            binding.detailLayout.setVisibility(View.GONE);
            binding.stateText.setVisibility(View.GONE);
            binding.badgeLayout.setVisibility(View.GONE);
        } else {
            binding.detailLayout.setVisibility(View.VISIBLE);
            binding.stateText.setVisibility(View.VISIBLE);
            if (vipPriceEnabled) {
                // A VIP price of -1 means the item has none, so it falls back to the normal or
                // promotion price even when VIP display is on.
                if (itemBean.getPriceVip() == -1) {//判断是否是会员价
                    bindNormalPrice(binding, itemBean, unit);
                } else {
                    bindVipPrice(binding, itemBean, unit);
                }
            } else {
                bindNormalPrice(binding, itemBean, unit);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void bindNormalPrice(ItemBinding binding, ItemBean itemBean, String priceUnit) {
        String priceDetail;
        // A promote price of -1 means there is no promotion, so only the regular price is shown.
        // Otherwise the promotion price becomes the main text, the regular price is struck through
        // in stateText, and titleText is shown.
        if (itemBean.getPromotePrice() == -1) {
            priceDetail = MoneyUtils.formatPrice(itemBean.getPrice(), false) + "/" + priceUnit;
            binding.stateText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.badgeLayout.setVisibility(View.GONE);

        } else {
            priceDetail = MoneyUtils.formatPrice(itemBean.getPromotePrice(), false) + "/" + priceUnit;
            binding.stateText.setText(MoneyUtils.formatPrice(itemBean.getPrice(), false));
            //添加中划线
            binding.stateText.setPaintFlags(binding.stateText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.stateText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.badgeLayout.setVisibility(View.GONE);
        }
        binding.descText.setText(buildPriceSpan(priceDetail));
    }

    private void bindVipPrice(ItemBinding binding, ItemBean itemBean, String priceUnit) {
        String priceDetail;
        // formatPrice gets true here but false for the regular price. The VIP text goes with the
        // badge, the regular price is struck through, and titleText is hidden.
        priceDetail = MoneyUtils.formatPrice(itemBean.getPriceVip(), true) + "/" + priceUnit;
        binding.stateText.setText(MoneyUtils.formatPrice(itemBean.getPrice(), false));
        //添加中划线
        binding.stateText.setPaintFlags(binding.stateText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.stateText.setVisibility(View.VISIBLE);

        binding.titleText.setVisibility(View.GONE);
        binding.badgeLayout.setVisibility(View.VISIBLE);

        binding.descText.setText(buildPriceSpan(priceDetail));
    }

    /**
     * 设置可售数量
     */
    private void bindSaleLimit(ItemBinding binding, ItemBean item) {
        // The cached quantity is stored into the bean, so the bean carries the same value the tag
        // shows.
        double sellLimitMax = ItemPriceCache.getInstance().getPrice(item);

        //把可售数量赋给菜式
        item.setSellLimitMax(sellLimitMax);
        // With control on, -1 or any value at or above saleLimitThreshold hides the tag. Example
        // with a threshold of 5: 3 left on a normal dish shows the sale_limit text plus 3; 3 left
        // on a set meal (flag 1) hides the tag; 0 left on a set meal shows it.
        if (saleLimitEnabled) {//超卖启用
            if (-1 == sellLimitMax || sellLimitMax >= saleLimitThreshold) {
                binding.tagsLayout.setVisibility(View.GONE);
            } else {
                //套餐不显示可售
                if (item.getSetMealFlg() == 1 && sellLimitMax != 0) {
                    binding.tagsLayout.setVisibility(View.GONE);
                } else {
                    binding.tagsLayout.setVisibility(View.VISIBLE);
                    binding.countText.setText(binding.countText.getResources().getString(R.string.sale_limit) + MoneyUtils.formatCount(sellLimitMax));
                }
            }
        } else {//超卖未启用
            // With control off, only -1 and nonzero set-meal quantities hide the tag. countText is
            // not rewritten in this branch.
            if (-1 == sellLimitMax) {
                binding.tagsLayout.setVisibility(View.GONE);
            } else {
                //套餐不显示可售
                if (item.getSetMealFlg() == 1 && sellLimitMax != 0) {
                    binding.tagsLayout.setVisibility(View.GONE);
                } else
                    binding.tagsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchItemClick(View itemView, int position) {
        // Placeholder rows never forward clicks to super.
        if (items.get(position) instanceof ItemBeanExtend) {//去掉不可点击的占位菜式的点击事件
            super.dispatchItemClick(itemView, position);
        }
    }

    public void removeItemById(long id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                boolean isItemMatchId = items.get(i) instanceof ItemBeanExtend
                        && id == ((ItemBeanExtend) items.get(i)).getItemBean().getId();

                // Stepping i back after a removal re-checks the element that shifted into slot i,
                // so consecutive matches are all removed. Each removal is notified separately.
                if (isItemMatchId) {
                    removeItem(i);
                    i--;
                }
            }
        }
    }

    private void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Redraws the rows of the item with this id, e.g. after its ordered count changed.
     */
    public void updateItem(long itemId) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Every row whose bean id matches is refreshed, not just the first.
                if (items.get(i) instanceof ItemBeanExtend && itemId == ((ItemBeanExtend) items.get(i)).getItemBean().getId()) {
                    refreshItem(i);
                }
            }
        }
    }

    public long getClassIdAt(int position) {
        try {
            // Only the upper bound is checked. A negative position, a null list or class bean, or
            // a placeholder that is not a FakeItem throws; the exception is caught and 0 is
            // returned.
            if (position < items.size()) {
                if (items.get(position) instanceof ItemBeanExtend) {
                    ItemBeanExtend item = (ItemBeanExtend) items.get(position);
                    return item.getClassBean().getId();
                } else {
                    return ((FakeItem) items.get(position)).getClassId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }


    /**
     * 分析商品列表数据，构建索引
     */
    public void buildClassRanges() {
        classRanges.clear();
        if (getItemCount() > 0) {
            // The initial range has classId 0 and is never stored; it only absorbs the first end
            // assignment.
            ClassRange currentClass = new ClassRange();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof ItemBeanExtend) {
                    ItemClassBean itemClass = ((ItemBeanExtend) items.get(i)).getClassBean();
                    if (itemClass != null) {
                        long classId = itemClass.getId();
                        // Items of one class are treated as contiguous: a change of class id
                        // closes the previous range at i - 1 and opens a new one at i, and a class
                        // id that reappears later replaces its earlier range. Example: with A, A,
                        // B, B and a placeholder in five rows, A gets 0..1, B starts at 2, and the
                        // loop stops at 4.
                        if (classId != currentClass.classId) {
                            currentClass.end = i - 1;

                            currentClass = new ClassRange();
                            currentClass.classId = classId;
                            currentClass.start = i;

                            classRanges.put(classId, currentClass);
                        }
                    }
                } else {
                    //遇到空白菜式的时候立刻停止，然后把最后一个分类的结束索引设置成列表最后一个索引
                    break;
                }
            }
            // Whether the loop broke at a placeholder or finished, the last open range ends at the
            // final index. In the example above, B ends at 4, so trailing placeholders are
            // included.
            currentClass.end = items.size() - 1;
        }
    }

    public int getClassStartPosition(long classId) {
        // Returns -1 for a class that has no range, such as before buildClassRanges has run.
        if (classRanges.get(classId) != null) {
            return classRanges.get(classId).start;
        }
        return -1;
    }

    public long getClassIdSafe(int position) {
        // Unlike getClassIdAt, this checks both bounds and returns 0 when out of range. Non-dish
        // rows are cast to FakeItem with no catch.
        if (position >= 0 && position < items.size()) {
            if (items.get(position) instanceof ItemBeanExtend) { //若为菜式
                ItemBeanExtend item = (ItemBeanExtend) items.get(position);
                return item.getClassBean().getId();
            } else {
                return ((FakeItem) items.get(position)).getClassId();
            }
        }
        return 0L;
    }

    private SpannableStringBuilder buildPriceSpan(String priceDetail) {

        String currencySymbol = PriceUnits.getCurrencySymbol();

        // Both callers build priceDetail as price + "/" + unit, so indexOf("/") finds the
        // separator. Example: for "S12.50/kg" with a non-empty currency symbol, index 0 and range
        // 6..9 ("/kg") render at 0.75 size, while "12.50" stays full size.
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceDetail);
        //有货币符号时缩小首个字符
        if (!TextUtils.isEmpty(currencySymbol)) {
            // The first character is shrunk only when a currency symbol is configured.
            ssb.setSpan(new RelativeSizeSpan(0.75F), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        ssb.setSpan(new RelativeSizeSpan(0.75F), priceDetail.indexOf("/"), priceDetail.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    public void setVipPriceEnabled(boolean vipPriceEnabled) {
        this.vipPriceEnabled = vipPriceEnabled;
    }

    /**
     * start and end are inclusive adapter positions of one class's run of rows.
     */
    private class ClassRange {
        long classId; //商品分组Id
        int start; //起始索引
        int end; //结束索引
    }

    /**
     * Both callbacks receive imageThree as the anchor.
     */
    interface ItemClickListener {
        void onAdd(Object item, int position, View anchor);

        void onRemove(Object item, int position, View anchor);
    }
}

/*
 * Binds each order display item to a grid cell and forwards clicks on it. bindItem writes the
 * cell's adapter position into the tags of the delete icon and the cell body. Two shared click
 * listeners read that tag back to fetch the item from the base class's items list. They call
 * itemListener: the delete icon goes to onItemClick and the body to onItemViewClick, and nothing
 * happens if no listener was set.
 */
package cn.com.pelribex.buffet.page.buffet.order;

import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.ItemEditBinding;
import cn.com.pelribex.buffet.model.bean.proxy.MyOrderItem;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.util.List;

public class MyOrderAdapter<T> extends BindingAdapter<ItemEditBinding, MyOrderItem<T>> {


    private OnItemClickListener itemListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                // The tag is the position stored by the most recent bindItem for this view.
                int pos = (int) v.getTag();
                MyOrderItem itemBean = (MyOrderItem) items.get(pos);
                itemListener.onItemClick(pos, itemBean);
            }
        }
    };


    private View.OnClickListener onDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                int pos = (int) v.getTag();
                MyOrderItem item = items.get(pos);
                itemListener.onItemViewClick(v, pos, item);
            }
        }
    };


    @Override
    protected void bindItem(ItemEditBinding binding, int position, MyOrderItem<T> item) {
        binding.nameText.setText(item.getName());
        binding.nameText.setSelected(true);
        String numStr = MoneyUtils.formatNumber(item.getNumber());
        binding.numText.setText("x" + numStr);
        // With showAddPrice and no price text the price view is INVISIBLE, so it keeps its space;
        // otherwise it is shown even when its text is empty. OrderViewModel sets showAddPrice to
        // false for every item it builds.
        if (item.isShowAddPrice()) {
            if (TextUtils.isEmpty(item.getPriceText())) {
                binding.priceText.setVisibility(View.INVISIBLE);
            } else {
                binding.priceText.setVisibility(View.VISIBLE);
                binding.priceText.setText(item.getPriceText());
            }

        } else {
            binding.priceText.setVisibility(View.VISIBLE);
            binding.priceText.setText(item.getPriceText());
        }
        // An empty detail list clears the text so a recycled cell shows none of its previous
        // item's details.
        if (item.getDetails().size() > 0) {
            binding.methodText.setText(joinDetails(item.getDetails()));
        } else {
            binding.methodText.setText("");
        }
        // Tags and listeners are reset on each bind so a recycled view reports its current
        // position.
        binding.deleteIcon.setTag(position);
        binding.deleteIcon.setOnClickListener(onItemClickListener);
        binding.groupItem.setTag(position);
        binding.groupItem.setOnClickListener(onDetailClickListener);
    }


    /**
     * Joins with the ideographic comma, so ["A", "B", "C"] becomes "A、B、C" and an empty list
     * becomes "".
     */
    private String joinDetails(List<String> details) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < details.size(); i++) {
            if (i > 0) {
                sb.append("、");
            }
            sb.append(details.get(i));
        }
        return sb.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_buffet_myorder_item;
    }

    public boolean isEmpty() {
        return (getItemCount() == 0);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, MyOrderItem<T> itemBean);

        void onItemViewClick(View view, int position, MyOrderItem<T> itemBean);
    }
}

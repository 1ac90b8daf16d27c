/*
 * Shows the lines of a bill in a RecyclerView, using one of two row layouts. getItemViewType picks
 * the row type from each item's type string: items of type "2" get the meal layout and all others
 * get the normal layout. createHolder inflates the matching data-binding layout. bindHolder later
 * finds that binding again from the row view and sends it to the binder for that layout. Both
 * binders read the same BillItemBean fields and differ mainly in how the count is written.
 */
package cn.com.pelribex.buffet.page.bill;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.DishItemBaseBinding;
import cn.com.pelribex.buffet.binding.DishItemCopyBaseBinding;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.util.ArrayList;

public class BillItemAdapter extends RecyclerView.Adapter<BindingAdapter.BindingViewHolder> {
    /**
     * View type constants set in the constructor: 0 for the normal row and 1 for the meal row.
     * createHolder compares viewType against typeMeal, so any value other than 1 falls back to the
     * normal layout.
     */
    private final int typeNormal;
    private final int typeMeal;
    /**
     * Kept as the reference passed in, not copied. Callers that change this list must call refresh
     * so the rows are bound again. It may be null; getItemCount then reports 0.
     */
    private ArrayList<BillItemBean> items;

    public BillItemAdapter(ArrayList<BillItemBean> items) {
        typeNormal = 0;
        typeMeal = 1;
        this.items = items;
    }

    @Override
    public BindingAdapter.BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BindingAdapter.BindingViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Inflates item_meal for the meal type and item_normal otherwise, with attachToRoot false so
     * the RecyclerView can attach the row itself. The holder gets only the root view, so the
     * binding must be recovered from that view later.
     */
    public BindingAdapter.BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == typeMeal) {
            DishItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_meal, parent, false);
            return new BindingAdapter.BindingViewHolder(binding.getRoot());
        } else {
            DishItemCopyBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_normal, parent, false);
            return new BindingAdapter.BindingViewHolder(binding.getRoot());
        }
    }

    /**
     * Uses the binding's class, not the position's view type, to choose the binder. This works
     * because createHolder ties each layout to one binding class. Any binding that is not a
     * DishItemBaseBinding is cast to DishItemCopyBaseBinding.
     */
    public void bindHolder(BindingAdapter.BindingViewHolder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding instanceof DishItemBaseBinding) {
            bindMealItem((DishItemBaseBinding) binding, position);
        } else {
            bindNormalItem((DishItemCopyBaseBinding) binding, position);
        }
    }

    /**
     * Fills a meal-layout row. Type "2" items show the remark in parentheses after the name, for
     * example "Rice" with remark "less salt" gives "Rice(less salt)". Their surcharge appears as
     * "+", then the currency symbol, then the amount, and only when it is above zero. Their unit
     * price is left blank. Other items show the total and unit price as money and show the remark
     * in its own view.
     */
    private void bindMealItem(DishItemBaseBinding binding, int position) {
        BillItemBean item = items.get(position);
        // The meal layout puts the multiplier after the number, so a count of 2 reads "2x".
        binding.tvCount.setText(MoneyUtils.formatNumber(item.getCount()) + "x");

        String remark = item.getRemark();
        if (item.getType().equals("2")) {
            if (TextUtils.isEmpty(remark)) {
                binding.marqueeName.setText(item.getName());
            } else {
                binding.marqueeName.setText(item.getName() + "(" + remark + ")");
            }

            if (item.getAddPrice() > 0) {
                binding.tvTotal.setText("+" + PriceUnits.getCurrencySymbol() + MoneyUtils.formatNumber(item.getAddPrice()));
            } else {
                // Set to an empty string, not left alone, so a recycled row does not keep the text
                // of an earlier item.
                binding.tvTotal.setText("");
            }

            binding.tvPrice.setText("");
        } else {
            binding.marqueeName.setText(item.getName());

            binding.tvTotal.setText(MoneyUtils.formatMoney(item.getTotalPrice()));
            binding.tvPrice.setText(MoneyUtils.formatMoney(item.getPrice()));

            // The remark view is hidden when the remark is null or empty and shown as "<remark>"
            // otherwise. Setting visibility in both branches keeps recycled rows correct.
            if (TextUtils.isEmpty(remark)) {
                binding.tvRemark.setVisibility(View.GONE);
            } else {
                binding.tvRemark.setVisibility(View.VISIBLE);
                binding.tvRemark.setText("<" + remark + ">");
            }
        }
    }

    private void bindNormalItem(DishItemCopyBaseBinding binding, int position) {
        BillItemBean item = items.get(position);
        // The normal layout puts the multiplier first, so a count of 2 reads "x2". Apart from
        // this, the binding follows the same rules as bindMealItem.
        binding.tvCount.setText("x" + MoneyUtils.formatNumber(item.getCount()));

        String remark = item.getRemark();
        if (item.getType().equals("2")) {
            if (TextUtils.isEmpty(remark)) {
                binding.marqueeName.setText(item.getName());
            } else {
                binding.marqueeName.setText(item.getName() + "(" + remark + ")");
            }

            if (item.getAddPrice() > 0) {
                binding.tvTotal.setText("+" + PriceUnits.getCurrencySymbol() + MoneyUtils.formatNumber(item.getAddPrice()));
            } else {
                binding.tvTotal.setText("");
            }

            binding.tvPrice.setText("");
        } else {
            binding.marqueeName.setText(item.getName());

            binding.tvTotal.setText(MoneyUtils.formatMoney(item.getTotalPrice()));
            binding.tvPrice.setText(MoneyUtils.formatMoney(item.getPrice()));

            if (TextUtils.isEmpty(remark)) {
                binding.tvRemark.setVisibility(View.GONE);
            } else {
                binding.tvRemark.setVisibility(View.VISIBLE);
                binding.tvRemark.setText("<" + remark + ">");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        BillItemBean item = items.get(position);

        // Calls equals on getType(), so every item must have a non-null type string. "2" is the
        // only value that selects the meal row.
        if (item.getType().equals("2")) {
            return typeMeal;
        } else {
            return typeNormal;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Re-binds every row. This is needed after the shared list is changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

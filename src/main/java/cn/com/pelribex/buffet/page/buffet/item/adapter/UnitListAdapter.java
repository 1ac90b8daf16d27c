/*
 * Shows a flat list that mixes UnitHeader and UnitItem rows in a RecyclerView, inflating a
 * separate data-bound layout for each kind and handing the model to its binding. Any element that
 * is not a UnitHeader is treated as a UnitItem. getSpanSize and getItemOffsets serve a grid's span
 * lookup and item decoration: headers get 5 spans and no right spacing, while items get one span
 * and the given spacing. Taps on an item's value view go to that item's own UnitClickListener.
 */
package cn.com.pelribex.buffet.page.buffet.item.adapter;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.BaseViewHolder;
import cn.com.pelribex.buffet.binding.PriceItemBaseBinding;
import cn.com.pelribex.buffet.binding.TagItemBaseBinding;

import java.util.List;

public class UnitListAdapter extends RecyclerView.Adapter {
    private final int TYPE_ITEM             = 0;
    private final int TYPE_HEADER           = 1;

    private List<Object> items;

    /**
     * The list is kept by reference and nothing is notified, so callers must notify the adapter
     * themselves after setting or changing it.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not a header becomes TYPE_ITEM, so onBindViewHolder casts it to
        // UnitItem.
        return items.get(position) instanceof UnitHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER) {
            TagItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_unit_header, parent, false);
            return new BaseViewHolder(binding.getRoot());
        } else {
            PriceItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_unit_item, parent, false);
            return new BaseViewHolder(binding.getRoot());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_HEADER) {
            // getBinding works because onCreateViewHolder inflated the view through
            // DataBindingUtil.
            TagItemBaseBinding binding = DataBindingUtil.getBinding(holder.itemView);
            bindHeader(binding, position, (UnitHeader) items.get(position));
        } else {
            PriceItemBaseBinding binding = DataBindingUtil.getBinding(holder.itemView);
            bindItem(binding, position, (UnitItem) items.get(position));
        }
    }

    private void bindHeader(TagItemBaseBinding binding, int position, UnitHeader item) {
        binding.setItem(item);
    }

    private void bindItem(PriceItemBaseBinding binding, int position, UnitItem item) {
        binding.setItem(item);
        // Only tvValue is clickable. The listener is replaced on every bind, so a recycled view
        // targets the current item.
        binding.tvValue.setOnClickListener(v -> onItemClick(item, v));
    }

    private static void onItemClick(UnitItem item, View v) {
        item.getListener().onClickItem(item);
    }

    public int getSpanSize(int position) {
        if(getItemViewType(position) == TYPE_HEADER) {
            // With a 5-column grid, a header's 5 spans fill a whole row.
            return 5;
        } else {
            return 1;
        }
    }

    public void getItemOffsets(Rect outRect, int position, int spacing) {
        int type = getItemViewType(position);
        if(type == TYPE_HEADER) {
            outRect.right = 0;
        } else {
            outRect.right = spacing;
        }
    }
}

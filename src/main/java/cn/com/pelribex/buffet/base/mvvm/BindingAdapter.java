/*
 * Base RecyclerView adapter that inflates each row through DataBinding and hands typed bindings to
 * subclasses. Subclasses supply the layout id and bindItem. onCreateViewHolder inflates the layout
 * and attaches click handlers. onBindViewHolder later fetches the same binding back from the row
 * view, fills it for the item at that position and flushes it. The items list is shared by
 * counting, binding and click dispatch, so it should be replaced with setItems and followed by
 * refresh.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.model.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter 基类，简化 DataBinding 创建及 ViewHolder实现
 */
public abstract class BindingAdapter<V extends ViewDataBinding, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows and getItem returns null.
     */
    protected List<T> items;

    public void setItems(List<T> items) {
        // Only swaps the reference; nothing redraws until refresh or another notify call.
        this.items = items;
    }

    public List<T> getItems() {
        // When ListUtils reports the list empty, a new ArrayList is handed out, so adding to that
        // result does not reach the adapter.
        if (ListUtils.isEmpty(items)) {
            return new ArrayList<>();
        }
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    protected OnItemClickListener<T> itemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected OnItemLongClickListener<T> itemLongClickListener;

    protected abstract int getLayoutId();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(view -> this.handleItemClick(holder, view));
        // The long-click listener is read once per holder here, so it must be assigned before rows
        // are created; holders built earlier keep no long-click handler.
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(view -> this.handleItemLongClick(holder, view));
        }
        return holder;
    }

    private void handleItemClick(BindingViewHolder holder, View view) {
        // The position is read at click time rather than captured at creation because recycled
        // holders move; NO_POSITION means the row is being removed or awaiting layout, and the
        // click is dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        dispatchItemClick(view, position);
    }

    private boolean handleItemLongClick(BindingViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // Returning true consumes the long press even when it is ignored.
            return true;
        }
        itemLongClickListener.onItemLongClick(view, position, items.get(position));
        return true;
    }

    /**
     * Protected so subclasses can redirect clicks; the item is looked up in items at the given
     * position.
     */
    protected void dispatchItemClick(View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onClickItem(view, position, items.get(position));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        V binding = getBinding(holder);
        T item = getItem(position);
        if (item != null) {
            bindItem(binding, position, item);
        }
        // Forces the bindings to evaluate now rather than on the next frame, so a recycled row
        // shows the new data at once; it runs even when the item is null.
        binding.executePendingBindings();
    }

    protected abstract void bindItem(V binding, int position, T item);

    protected V getBinding(RecyclerView.ViewHolder holder) {
        return DataBindingUtil.getBinding(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Checks only the upper bound: with three items, position 3 yields null.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public interface OnItemClickListener<T> {
        void onClickItem(View view, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T item);
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

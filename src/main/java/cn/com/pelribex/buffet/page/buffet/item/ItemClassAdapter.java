package cn.com.pelribex.buffet.page.buffet.item;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.ItemClassViewBinding;
import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;

/**
 * The class list beside the item grid. One class is selected at a time; it follows the grid's
 * scrolling through selectClass.
 */
public class ItemClassAdapter extends BindingAdapter<ItemClassViewBinding, ItemClassViewBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_buffet_item_class;
    }

    @Override
    protected void bindItem(ItemClassViewBinding binding, int position, ItemClassViewBean item) {
        binding.setItem(item);
    }

    /**
     * Returns "" for a class that is not in the list.
     */
    public String getClassName(long classId) {
        for (ItemClassViewBean item : getItems()) {
            if (item.getBean().getId() == classId) {
                return item.getDisplayName();
            }
        }
        return "";
    }

    /**
     * Selects the class with this id and unselects the others. Returns false when it was selected
     * already or is not in the list.
     */
    public boolean selectClass(long classId) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).getBean().getId() == classId) {
                position = i;
            }
        }
        if (position == -1 || items.get(position).isSelected()) {
            return false;
        }
        for (int i = 0; i < getItemCount(); i++) {
            items.get(i).setSelected(i == position);
        }
        return true;
    }

    /**
     * -1 when no class is selected.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called when the ordered count of an item changed. The class rows show no count, so they are
     * only drawn again.
     */
    public void updateCount(long itemId) {
        refresh();
    }
}

/*
 * Fills each row of the set-meal popup list from the adapter_popup_set_item layout, putting the
 * component's name in the name view and its method text in the details view.
 */
package cn.com.pelribex.buffet.page.buffet.order.popup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.NameDetailsBindingBase;
import cn.com.pelribex.buffet.model.bean.proxy.SimpleSetmealItem;

public class SetmealItemAdapter extends
    BindingAdapter<NameDetailsBindingBase, SimpleSetmealItem> {

  @Override
  protected void bindItem(NameDetailsBindingBase binding, int position, SimpleSetmealItem item) {
    binding.nameView.setText(item.getName());
    binding.detailsView.setText(item.getMethodText());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.adapter_popup_set_item;
  }
}

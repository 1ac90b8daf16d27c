/*
 * View callbacks for the dish list: show a dish, open a set meal by item id, show a popup anchored
 * to a view, and refresh.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import android.view.View;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;

/**
 * 商品列表View
 */
public interface BuffetItemView extends AttachHost {

    void showItem(ItemBeanExtend extend);

    void openSetMeal(long itemId);

    void showPopup(View anchor);

    void refresh();

}

/*
 * Callback contract through which a picker reports the chosen item together with the order beans
 * that belong to it.
 */
package cn.com.pelribex.buffet.page.buffet.item.popup;

import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;

import java.util.List;

public interface ItemSelectCallback {

    void onSelected(ItemBeanExtend item, List<NormalOrderBean> orderBeans);
}

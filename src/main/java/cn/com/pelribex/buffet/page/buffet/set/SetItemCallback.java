/*
 * Callbacks for a change to one set item and for any change to the cart.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;

public interface SetItemCallback {
    void onItemChanged(SetItemExtend item);

    void onCartChanged();
}

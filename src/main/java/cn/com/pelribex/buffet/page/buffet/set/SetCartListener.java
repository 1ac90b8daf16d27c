/*
 * Callbacks for set-meal cart changes. SetOrderViewModel handles every one of them the same way:
 * it reloads the order list and the total.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;

public interface SetCartListener {
    void onCartCleared();

    void onItemAdded(SetItemExtend item);

    void onItemRemoved(SetItemExtend item);

    void onItemUpdated(SetItemExtend item);

    void onItemCountChanged(SetItemExtend item);

}

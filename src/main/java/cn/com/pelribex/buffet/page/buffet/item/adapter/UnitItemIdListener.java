/*
 * Callback that receives the id of a unit that was removed.
 */
package cn.com.pelribex.buffet.page.buffet.item.adapter;

public interface UnitItemIdListener {
    void onItemRemoved(long unitId);
}

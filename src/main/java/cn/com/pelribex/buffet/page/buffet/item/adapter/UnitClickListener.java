/*
 * Callback invoked with the UnitItem whose value view was tapped.
 */
package cn.com.pelribex.buffet.page.buffet.item.adapter;

public interface UnitClickListener {
    void onClickItem(UnitItem unit);
}

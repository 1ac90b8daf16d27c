package cn.com.pelribex.buffet.model.room.dao;

import cn.com.pelribex.buffet.model.room.entity.SetMealItem;

import java.util.List;

public interface SetmealItemDao {
    /**
     * Inserts all rows in one transaction, so one failing row leaves none of them stored.
     */
    void insertSetmealItems(List<SetMealItem> SetmealItems);

    void clearTable();

    /**
     * Returns required items of this set meal whose size is marked sold out.
     */
    List<SetMealItem> getRequiredSoldOutItems(long setmealItemId);

    /**
     *
     * @param setmealItemId  套餐ID
     * @param setmealGroupId 套餐分组ID
     */
    List<SetMealItem> queryItemsBy(long setmealItemId, long setmealGroupId);

    /**
     * 按套餐ID、菜品ID和规格ID查询单个套餐菜品
     * @param setmealItemId  套餐ID
     * @param itemId  菜品ID
     * @param sizeId  规格ID
     */
    SetMealItem queryItemBy(long setmealItemId, long itemId, long sizeId);



    /**
     * 查询必选的 菜品
     * @param setmealItemId  套餐主菜品ID
     */
    List<SetMealItem> querySetRequiredItems(long setmealItemId);
}

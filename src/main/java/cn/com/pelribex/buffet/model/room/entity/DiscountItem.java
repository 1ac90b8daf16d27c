package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;

/**
 * Filled by Gson from the server's JSON; no DAO reads these rows back into objects.
 */
@Entity(tableName = "discount_items", primaryKeys = {"foId", "detailId", "itemSizeId"})
public class DiscountItem {
    private long foId;
    private long detailId;
    private long itemSizeId;

    public long getFoId() {
        return foId;
    }

    public long getDetailId() {
        return detailId;
    }

    public long getItemSizeId() {
        return itemSizeId;
    }
}

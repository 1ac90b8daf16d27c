/*
 * Room row of the recommend table, linking an id and size id to a recommended item id and item
 * size id.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;

/**
 * All four columns form the key, so only an exact repeat of all four values conflicts; the same
 * item may be recommended under different ids or sizes.
 */
@Entity(tableName = "recommend", primaryKeys = {"id", "sizeId", "itemId", "itemSizeId"})
public class RecommendItem {
    private long id;
    private long sizeId;
    private long itemId;
    private long itemSizeId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemSizeId() {
        return itemSizeId;
    }

    public void setItemSizeId(long itemSizeId) {
        this.itemSizeId = itemSizeId;
    }
}

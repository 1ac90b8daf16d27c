/*
 * Room row of item_bar_code linking a barcode string to an item and a size. It stores the item and
 * size names alongside their ids.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "item_bar_code")
public class ItemBarCodeBean {
    /**
     * An id of 0 counts as unset and is generated on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long itemId;
    private String itemName;
    private long sizeId;
    private String sizeName;
    /**
     * barcode is an ordinary column with no unique constraint, so several rows can share one
     * barcode. This is why ItemBarCodeDao's lookup returns a List.
     */
    private String barcode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}

/*
 * Room row of item_size: one size of an item, with its own server id, name, default flag, three
 * prices, ordering, sold-out flag and limit. The size points to its item through itemId. Four
 * fields are stored under column names that differ from the field names, and SQL must use the
 * column names.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "item_size")
public class ItemSizeBean {
    /**
     * A uid of 0 is replaced by a generated value on insert. id and itemId are ordinary columns,
     * so several rows may share either one.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private long id;
    private long itemId;
    private String name;
    /**
     * The column is _default, and it holds an int rather than a boolean.
     */
    @ColumnInfo(name = "_default")
    private int isDefault;
    private double price;
    private double priceVip;
    private double promotePrice;
    /**
     * Stored in the column _sequence.
     */
    @ColumnInfo(name = "_sequence")
    private int sequence;
    /**
     * The column is the lowercase sellout, although the field is sellOut.
     */
    @ColumnInfo(name = "sellout")
    private int sellOut;
    /**
     * The column is _limit, and it holds a double, so limits such as 2.5 can be stored.
     */
    @ColumnInfo(name = "_limit")
    private double sellLimit;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(double priceVip) {
        this.priceVip = priceVip;
    }

    public double getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(double promotePrice) {
        this.promotePrice = promotePrice;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSellOut() {
        return sellOut;
    }

    public void setSellOut(int sellOut) {
        this.sellOut = sellOut;
    }

    public double getSellLimit() {
        return sellLimit;
    }

    public void setSellLimit(double sellLimit) {
        this.sellLimit = sellLimit;
    }
}

/*
 * A Room entity for one row of the setmeal_item table: a choice inside a set-meal group, linked by
 * setmealItemId and setmealGroupId to an item and a size. It holds whether the choice is required,
 * its default quantity, an extra price with a flag for charging it by quantity, a quantity limit,
 * a sort position and an apportion flag. sellOut rides along on the object but is not stored.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "setmeal_item")
public class SetMealItem {
    /**
     * The local row key, generated by Room on insert; it is separate from the server ids below.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private long setmealItemId;
    private long setmealGroupId;
    private long itemId;
    private long sizeId;
    /**
     * An int flag, not a boolean, as stored in the table.
     */
    private int required;
    private double defaultQty;
    private double addPrice;
    /**
     * An int flag that goes with addPrice; the code here does not use it.
     */
    private int addPriceByQty;
    private double maxLimitQty;
    /**
     * Stored in the column named _sequence.
     */
    @ColumnInfo(name = "_sequence")
    private int sequence;
    /**
     * Unlike required and addPriceByQty, this flag is a boolean.
     */
    private boolean apportionFlg;
    // 规格售罄, copied from the item size when the set meal is loaded
    @Ignore
    private int sellOut;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSetmealItemId() {
        return setmealItemId;
    }

    public void setSetmealItemId(long setmealItemId) {
        this.setmealItemId = setmealItemId;
    }

    public long getSetmealGroupId() {
        return setmealGroupId;
    }

    public void setSetmealGroupId(long setmealGroupId) {
        this.setmealGroupId = setmealGroupId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public double getDefaultQty() {
        return defaultQty;
    }

    public void setDefaultQty(double defaultQty) {
        this.defaultQty = defaultQty;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public int getAddPriceByQty() {
        return addPriceByQty;
    }

    public void setAddPriceByQty(int addPriceByQty) {
        this.addPriceByQty = addPriceByQty;
    }

    public double getMaxLimitQty() {
        return maxLimitQty;
    }

    public void setMaxLimitQty(double maxLimitQty) {
        this.maxLimitQty = maxLimitQty;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean getApportionFlg() {
        return apportionFlg;
    }

    public void setApportionFlg(boolean apportionFlg) {
        this.apportionFlg = apportionFlg;
    }

    public int getSellOut() {
        return sellOut;
    }

    public void setSellOut(int sellOut) {
        this.sellOut = sellOut;
    }
}

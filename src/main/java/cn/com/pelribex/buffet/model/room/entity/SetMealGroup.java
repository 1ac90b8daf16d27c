/*
 * A Room entity for one row of the setmeal_group table: a group inside a set meal that carries its
 * name, the minimum and maximum quantity allowed and a sort position, plus the getters and setters
 * Room uses to read and write it.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "setmeal_group")
public class SetMealGroup {
    /**
     * The local row key, generated by Room on insert; it is separate from setmealGroupId.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * Stored in the column named itemId, not setmealItemId, so queries must use that column name.
     */
    @ColumnInfo(name = "itemId")
    private long setmealItemId;
    /**
     * Stored in the column named id; this is not the primary key, which is uid.
     */
    @ColumnInfo(name = "id")
    private long setmealGroupId;
    private String name;
    /**
     * Quantities are doubles, so a bound may hold a fraction.
     */
    private double maxQty;
    private double minQty;
    /**
     * Stored in the column named _sequence.
     */
    @ColumnInfo(name = "_sequence")
    private int sequence;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(double maxQty) {
        this.maxQty = maxQty;
    }

    public double getMinQty() {
        return minQty;
    }

    public void setMinQty(double minQty) {
        this.minQty = minQty;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}

/*
 * Room row of the method table: a method tied to one item through itemId, with a name, make fee,
 * fee type and ordering. It implements ItemMethod like CommonMethod, but it is keyed by a local
 * uid instead of its id.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;

@Entity(tableName = "method")
public class MethodBean implements ItemMethod {
    /**
     * A uid of 0 is replaced by a generated value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * id is not unique here, so the same method id can appear once for each item that offers it.
     */
    private long id;
    private long itemId;
    private String name;
    private double makeFee;
    private int feeType;
    /**
     * Stored in the column _sequence.
     */
    @ColumnInfo(name = "_sequence")
    private int sequence;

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

    public double getMakeFee() {
        return makeFee;
    }

    public void setMakeFee(double makeFee) {
        this.makeFee = makeFee;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}

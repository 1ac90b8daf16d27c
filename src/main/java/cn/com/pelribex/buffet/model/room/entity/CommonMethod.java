/*
 * Room row of method_all: a method with a name, make fee and fee type. Through ItemMethod it can
 * be used wherever an item method is expected.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;

@Entity(tableName = "method_all")
public class CommonMethod implements ItemMethod {
    /**
     * Without autoGenerate, the id set on the object is the key as given: two rows with the same
     * id conflict, and 0 is stored as 0.
     */
    @PrimaryKey
    private long id;
    private String name;
    private double makeFee;
    private int feeType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}

/*
 * Room row of the discount table: one rule with its fo id, name, two sale amounts and a rule type.
 * It has getters only, so values arrive through reflection.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Filled by Gson from the server's JSON; no DAO reads these rows back into objects.
 */
@Entity(tableName = "discount")
public class Discount {
    /**
     * Inserts go through nullif(?, 0) in DiscountDao_Impl, so a uniqueId left at 0 is replaced by
     * a rowid chosen by SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    private long uniqueId;
    private long foId;
    private String foName;
    private double fullSale;
    private double offSale;
    private int ruleType;

    public long getUniqueId() {
        return uniqueId;
    }

    public long getFoId() {
        return foId;
    }

    public String getFoName() {
        return foName;
    }

    public double getFullSale() {
        return fullSale;
    }

    public double getOffSale() {
        return offSale;
    }

    public int getRuleType() {
        return ruleType;
    }
}

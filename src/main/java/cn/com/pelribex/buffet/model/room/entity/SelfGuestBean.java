/*
 * Room row of self_guest: a people type, given by name, id and code, paired with an item id and an
 * item size id, and keyed by a local uniqueId.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "self_guest")
public class SelfGuestBean {
    /**
     * A uniqueId of 0 is unset to Room and replaced by a generated value on insert. No other
     * column is unique, so the same people type can appear in several rows.
     */
    @PrimaryKey(autoGenerate = true)
    private long uniqueId;
    private String peopleTypename;
    private long peopleTypeId;
    private String peopleTypecode;
    private long itemId;
    private long itemSizeId;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getPeopleTypename() {
        return peopleTypename;
    }

    public void setPeopleTypename(String peopleTypename) {
        this.peopleTypename = peopleTypename;
    }

    public long getPeopleTypeId() {
        return peopleTypeId;
    }

    public void setPeopleTypeId(long peopleTypeId) {
        this.peopleTypeId = peopleTypeId;
    }

    public String getPeopleTypecode() {
        return peopleTypecode;
    }

    public void setPeopleTypecode(String peopleTypecode) {
        this.peopleTypecode = peopleTypecode;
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

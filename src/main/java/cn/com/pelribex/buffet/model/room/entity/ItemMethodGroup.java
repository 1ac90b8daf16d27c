/*
 * Room row of item_method_group linking an item to a method group, with an ordering number for the
 * group within that item.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;

/**
 * The composite key (itemId, groupId) lets an item list a given group only once.
 */
@Entity(tableName = "item_method_group", primaryKeys = {"itemId", "groupId"})
public class ItemMethodGroup {
    private long itemId;
    private long groupId;
    // Stored in the column _sequence.
    @ColumnInfo(name = "_sequence")
    private int sequence;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}

package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;

/**
 * Filled by Gson from the server's JSON; no DAO reads these rows back into objects.
 */
@Entity(tableName = "class_items", primaryKeys = {"classId", "itemId"})
public class ClassItem {
    private long classId;
    private long itemId;
    private int sequence;

    public long getClassId() {
        return classId;
    }

    public long getItemId() {
        return itemId;
    }

    public int getSequence() {
        return sequence;
    }
}

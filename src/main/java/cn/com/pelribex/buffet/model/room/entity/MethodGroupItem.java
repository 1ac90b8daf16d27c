package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;

/**
 * Filled by Gson from the server's JSON; no DAO reads these rows back into objects.
 */
@Entity(tableName = "method_group_item", primaryKeys = {"groupId", "methodId"})
public class MethodGroupItem {
    private long methodId;
    private long groupId;
    @ColumnInfo(name = "_sequence")
    private int sequence;

    public long getMethodId() {
        return methodId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getSequence() {
        return sequence;
    }
}

/*
 * Room row of method_group: a group of methods with a name and two integer flags, singleFlg and
 * isNeed.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "method_group")
public class MethodGroup {
    /**
     * groupId is the key exactly as set, with no generation: a second insert with the same groupId
     * conflicts.
     */
    @PrimaryKey
    private long groupId;
    private String groupName;
    private int singleFlg;
    private int isNeed;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSingleFlg() {
        return singleFlg;
    }

    public void setSingleFlg(int singleFlg) {
        this.singleFlg = singleFlg;
    }

    public int getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(int isNeed) {
        this.isNeed = isNeed;
    }
}

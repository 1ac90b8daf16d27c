/*
 * A Room entity for one row of the item_system_class table, holding the class's server id, its
 * sort position, its name and its image address.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "item_system_class")
public class SystemClassBean {
    /**
     * The local row key, generated by Room on insert, kept apart from the server id below.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private long id;
    /**
     * Stored in the column named _sequence and held as a long, while the set-meal entities hold an
     * int.
     */
    @ColumnInfo(name = "_sequence")
    private long sequence;
    private String name;
    private String imgurl;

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

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

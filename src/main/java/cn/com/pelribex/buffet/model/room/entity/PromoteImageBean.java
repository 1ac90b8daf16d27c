/*
 * Room row of promote_image: an image URL with an ordering number seq, keyed by a local uid.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "promote_image")
public class PromoteImageBean {
    /**
     * A uid of 0 is replaced by a generated value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private int seq;
    private String url;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

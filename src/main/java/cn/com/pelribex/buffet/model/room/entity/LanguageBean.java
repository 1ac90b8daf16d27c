/*
 * Room row of the language table: a server id, a type string and a language string, keyed by a
 * local uid.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "language")
public class LanguageBean {
    /**
     * A uid of 0 is unset to Room and is generated on insert; id has no unique constraint.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private long id;
    private String type;
    private String language;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

/*
 * Room row of order_method linking an order sequence id and an item to one chosen method id. The
 * resolved method object is held only in memory.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import cn.com.pelribex.buffet.model.bean.proxy.ItemMethod;

@Entity(tableName = "order_method")
public class OrderMethodBean {
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * The field orderSeqId is stored in the column order_seq_id, and methodId in method_id, so SQL
     * must use the underscore names.
     */
    @ColumnInfo(name = "order_seq_id")
    private long orderSeqId;
    private long itemId;
    @ColumnInfo(name = "method_id")
    private long methodId;
    /**
     * Not persisted, so after loading from Room it stays null until set.
     * BaseOrderBean.getOrderMethodListString reads only methodId, so its merge key does not depend
     * on this field.
     */
    @Ignore
    private ItemMethod method;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getOrderSeqId() {
        return orderSeqId;
    }

    public void setOrderSeqId(long orderSeqId) {
        this.orderSeqId = orderSeqId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getMethodId() {
        return methodId;
    }

    public void setMethodId(long methodId) {
        this.methodId = methodId;
    }

    public ItemMethod getMethod() {
        return method;
    }

    public void setMethod(ItemMethod method) {
        this.method = method;
    }
}

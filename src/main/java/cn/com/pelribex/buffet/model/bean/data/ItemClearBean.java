package cn.com.pelribex.buffet.model.bean.data;

/**
 * A sold-out item; sizeId is -1 for the item as a whole.
 */
public class ItemClearBean {
    private long id;
    private long sizeId;

    public long getId() {
        return id;
    }

    public long getSizeId() {
        return sizeId;
    }
}

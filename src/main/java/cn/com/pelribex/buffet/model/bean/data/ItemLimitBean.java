package cn.com.pelribex.buffet.model.bean.data;

/**
 * A sale limit of an item; sizeId is -1 for the item as a whole.
 */
public class ItemLimitBean {
    private long id;
    private long sizeId;
    private double limit;

    public long getId() {
        return id;
    }

    public long getSizeId() {
        return sizeId;
    }

    public double getLimit() {
        return limit;
    }
}

package cn.com.pelribex.buffet.model.bean.proxy;

/**
 * Placeholder that pads the last class of the item grid.
 */
public class FakeItem {
    private long classId;
    private String group;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}

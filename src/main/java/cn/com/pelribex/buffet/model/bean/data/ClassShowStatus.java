/*
 * Wraps a list of pairs, each a class id with a show flag.
 */
package cn.com.pelribex.buffet.model.bean.data;

import java.util.List;

/**
 * Which item classes the kiosk shows, as saved by the class settings page.
 */
public class ClassShowStatus {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * An inner, non-static class, so creating an Item with new needs an enclosing ClassShowStatus
     * instance.
     */
    public class Item {
        private long classId;
        private boolean show;

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

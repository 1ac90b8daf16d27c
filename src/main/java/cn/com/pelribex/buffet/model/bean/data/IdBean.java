/*
 * Carries a single id, with a getter and no setter.
 */
package cn.com.pelribex.buffet.model.bean.data;

public class IdBean {
    private long id;

    public long getId() {
        return id;
    }
}

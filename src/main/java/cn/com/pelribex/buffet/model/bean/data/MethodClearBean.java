/*
 * Holds one method id, readable only through its getter.
 */
package cn.com.pelribex.buffet.model.bean.data;

/**
 * A sold-out method.
 */
public class MethodClearBean {
    private long id;

    public long getId() {
        return id;
    }
}

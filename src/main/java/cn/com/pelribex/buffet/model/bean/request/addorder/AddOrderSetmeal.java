/*
 * One line inside a set meal: text id, name, count and size as in AddOrderItem, plus an
 * apportionFlg flag, a numeric package class id and its own methods.
 */
package cn.com.pelribex.buffet.model.bean.request.addorder;

import java.util.List;

public class AddOrderSetmeal {
    private String id;
    private String name;
    private String count;
    private String size;
    /**
     * apportionFlg and pkgClassId keep Java defaults, false and 0, unless set.
     */
    private boolean apportionFlg;
    private long pkgClassId;
    private List<AddOrderMethod> methods;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setApportionFlg(boolean apportionFlg) {
        this.apportionFlg = apportionFlg;
    }

    public void setPkgClassId(long pkgClassId) {
        this.pkgClassId = pkgClassId;
    }

    /**
     * Returns the held list itself, so methods added to it become part of the line.
     */
    public List<AddOrderMethod> getMethods() {
        return methods;
    }

    public void setMethods(List<AddOrderMethod> methods) {
        this.methods = methods;
    }
}

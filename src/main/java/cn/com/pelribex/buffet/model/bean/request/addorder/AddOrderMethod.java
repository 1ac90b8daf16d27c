/*
 * Names one chosen method by its text id; order items and set meal lines hold lists of these.
 */
package cn.com.pelribex.buffet.model.bean.request.addorder;

public class AddOrderMethod {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * One part of a set meal within an order line: text id and count, double prices including an extra
 * addPrice, and its own methods, all read-only.
 */
package cn.com.pelribex.buffet.model.bean.response.addorder;

import java.util.List;

/**
 * An item of a set meal in the placed order.
 */
public class SetmealListBean {
    private String id;
    private String name;
    private String count;
    private double price;
    private double totalPrice;
    /**
     * addPrice sits beside price and totalPrice as a separate double; this class does not combine
     * them.
     */
    private double addPrice;
    private String itemSizeId;
    private String size;
    private List<MethodsBean> methods;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public String getItemSizeId() {
        return itemSizeId;
    }

    public String getSize() {
        return size;
    }

    public List<MethodsBean> getMethods() {
        return methods;
    }
}

/*
 * Wraps an order bean of any type T with the id, name, quantity, price text and detail lines for
 * one list row.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import java.util.List;

/**
 * One row of the order list: the order bean with the texts shown for it.
 */
public class MyOrderItem<T> {
    private long id;
    private T bean;
    private String name;
    /**
     * The quantity as a double, so fractional amounts like 0.5 are kept.
     */
    private double number;
    /**
     * A CharSequence rather than a String, so styled text such as a Spannable can be stored.
     */
    private CharSequence priceText;
    /**
     * A separate flag; this class does not derive it from priceText or change priceText with it.
     */
    private boolean showAddPrice;
    private List<String> details;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public CharSequence getPriceText() {
        return priceText;
    }

    public void setPriceText(CharSequence priceText) {
        this.priceText = priceText;
    }

    public boolean isShowAddPrice() {
        return showAddPrice;
    }

    public void setShowAddPrice(boolean showAddPrice) {
        this.showAddPrice = showAddPrice;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this row's details.
     */
    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }
}

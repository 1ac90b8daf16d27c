/*
 * Carries a bill row's names, ids, amounts and text fields, with subItems holding nested rows of
 * the same type.
 */
package cn.com.pelribex.buffet.model.bean.data;

import java.util.List;

/**
 * One row of the bill and of the printed receipt. type is "0" for a plain item, "1" for a set-meal
 * parent and "2" for a set-meal child. The count comes as the text the order holds.
 */
public class BillItemBean {
    private String name;
    private String printName;
    private long itemId;
    private long parentId;
    /**
     * Stored as a double even though its setter takes text. getCount returns the parsed number.
     */
    private double count;
    private double price;
    private double totalPrice;
    private double addPrice;
    private String remark;
    private String methods;
    private String type;
    /**
     * Null until set. getSubItems returns the stored list itself, so a caller that changes it
     * changes this row.
     */
    private List<BillItemBean> subItems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public double getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMethods() {
        return methods;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BillItemBean> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<BillItemBean> subItems) {
        this.subItems = subItems;
    }

    /**
     * Parses the text with Double.parseDouble: "2" becomes 2.0 and "1.5" stays 1.5. Null throws
     * NullPointerException and non-numeric text throws NumberFormatException. There is no setter
     * that takes a double.
     */
    public void setCount(String count) {
        this.count = Double.parseDouble(count);
    }
}

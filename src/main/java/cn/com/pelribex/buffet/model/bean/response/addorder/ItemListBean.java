/*
 * An order line of text identifiers, double prices and nested method and set meal lists. Only id,
 * name and count have setters, so those three can be rewritten after parsing while every other
 * field stays as received.
 */
package cn.com.pelribex.buffet.model.bean.response.addorder;

import java.util.List;

/**
 * An item of the placed order. Ids and the count are text; itemSizeId carries the norm id after its
 * first 14 characters.
 */
public class ItemListBean {
    private String id;
    private String name;
    /**
     * The count is a String, so arithmetic on it needs parsing first; setCount stores whatever
     * text it is given, unchecked.
     */
    private String count;
    /**
     * price, totalPrice and memberPrice are independent doubles; nothing here checks that
     * totalPrice equals price times count.
     */
    private double price;
    private double totalPrice;
    private double memberPrice;
    private String itemSizeId;
    private String size;
    private String classId;
    private String classCode;
    private String className;
    private String code;
    /**
     * isdis is a raw int read as received; this class gives it no fixed values.
     */
    private int isdis;
    private String wuuxiangItemId;
    private List<MethodsBean> methods;
    /**
     * The parts of a set meal come as SetmealListBean entries, and each part has its own methods.
     */
    private List<SetmealListBean> setmealList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public String getItemSizeId() {
        return itemSizeId;
    }

    public String getSize() {
        return size;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getCode() {
        return code;
    }

    public int getIsdis() {
        return isdis;
    }

    public String getWuuxiangItemId() {
        return wuuxiangItemId;
    }

    public List<MethodsBean> getMethods() {
        return methods;
    }

    public List<SetmealListBean> getSetmealList() {
        return setmealList;
    }
}

/*
 * One line of an order: item id, size, name and count all as text, a people type id, the chosen
 * methods and the lines of a set meal.
 */
package cn.com.pelribex.buffet.model.bean.request.addorder;

import java.util.List;

/**
 * An ordered item; ids, size and count go out as text.
 */
public class AddOrderItem {
    private String id;
    private String size;
    private String name;
    /**
     * Count is text, so a quantity of 2 is set as "2"; callers convert it before setting.
     */
    private String count;
    private String peopleTypeId;
    /**
     * The getters return the held lists, so a caller may set a list once and then add methods or
     * set meal lines to it.
     */
    private List<AddOrderMethod> methods;
    private List<AddOrderSetmeal> setmealList;

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPeopleTypeId(String peopleTypeId) {
        this.peopleTypeId = peopleTypeId;
    }

    public List<AddOrderMethod> getMethods() {
        return methods;
    }

    public void setMethods(List<AddOrderMethod> methods) {
        this.methods = methods;
    }

    public List<AddOrderSetmeal> getSetmealList() {
        return setmealList;
    }

    public void setSetmealList(List<AddOrderSetmeal> setmealList) {
        this.setmealList = setmealList;
    }
}

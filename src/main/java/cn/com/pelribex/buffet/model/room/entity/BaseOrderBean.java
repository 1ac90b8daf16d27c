/*
 * Room row of order_main holding one order line: item and size ids, quantity, minimum count, unit,
 * total, extra and discounted prices, set-meal links and ticket details. The chosen methods live
 * only in memory in orderMethodList. getOrderMethodListString reduces that list to a text key made
 * only of method ids. Two lines are therefore treated as the same only if they pick the same
 * methods in the same order.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "order_main")
public class BaseOrderBean {
    /**
     * An id of 0 is unset to Room and is replaced by a generated value on insert; after that it
     * identifies this order line.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long itemId;
    private long sizeId;
    /**
     * number, minOrderCount and the price fields are doubles, so fractional quantities such as 0.5
     * can be stored.
     */
    private double number;
    private double minOrderCount;
    private double totalPrice;
    private double singlePrice;
    private double addPrice;
    private int setMealFlg;
    private long parentId;
    private long pkgClassId;
    private double disCountSinglePrice;
    private double disCountTotalPrice;
    /**
     * Room stores this boolean as an integer column named isTicketOrder, matching the field name
     * rather than the getter.
     */
    private boolean isTicketOrder;
    private String ticketName;
    private String ticketBeanString;
    /**
     * This is not a column of order_main, so a row loaded from Room has a null list until the
     * caller sets it.
     */
    @Ignore
    private List<OrderMethodBean> orderMethodList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public double getMinOrderCount() {
        return minOrderCount;
    }

    public void setMinOrderCount(double minOrderCount) {
        this.minOrderCount = minOrderCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public int getSetMealFlg() {
        return setMealFlg;
    }

    public void setSetMealFlg(int setMealFlg) {
        this.setMealFlg = setMealFlg;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getPkgClassId() {
        return pkgClassId;
    }

    public void setPkgClassId(long pkgClassId) {
        this.pkgClassId = pkgClassId;
    }

    public double getDisCountSinglePrice() {
        return disCountSinglePrice;
    }

    public void setDisCountSinglePrice(double disCountSinglePrice) {
        this.disCountSinglePrice = disCountSinglePrice;
    }

    public double getDisCountTotalPrice() {
        return disCountTotalPrice;
    }

    public void setDisCountTotalPrice(double disCountTotalPrice) {
        this.disCountTotalPrice = disCountTotalPrice;
    }

    public boolean isTicketOrder() {
        return isTicketOrder;
    }

    public void setTicketOrder(boolean isTicketOrder) {
        this.isTicketOrder = isTicketOrder;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketBeanString() {
        return ticketBeanString;
    }

    public void setTicketBeanString(String ticketBeanString) {
        this.ticketBeanString = ticketBeanString;
    }

    public List<OrderMethodBean> getOrderMethodList() {
        return orderMethodList;
    }

    public void setOrderMethodList(List<OrderMethodBean> orderMethodList) {
        this.orderMethodList = orderMethodList;
    }

    /**
     * Each method id followed by "_", e.g. "3_7_"; "" for no methods. OrderModel builds the same
     * key from the chosen methods to find an order line to merge with.
     */
    public String getOrderMethodListString() {
        StringBuilder builder = new StringBuilder();
        // A null list and an empty list produce the same key.
        if (orderMethodList != null) {
            for (OrderMethodBean method : orderMethodList) {
                // Ids are taken in list order, so methods [7, 3] give "7_3_" while [3, 7] give
                // "3_7_", and those lines would not merge. The trailing "_" after each id keeps
                // [1, 3] ("1_3_") apart from [13] ("13_").
                builder.append(method.getMethodId()).append("_");
            }
        }
        return builder.toString();
    }
}

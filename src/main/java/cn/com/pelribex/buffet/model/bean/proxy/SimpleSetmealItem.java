/*
 * Flat record of one set-meal line: order sequence ID, item ID, name, quantity, size, chosen
 * methods, method text, a package class ID and an apportion flag. It has a no-argument constructor
 * and plain accessors, and every field is stored exactly as given.
 */
package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.OrderMethodBean;

import java.util.List;

public class SimpleSetmealItem {
    private long orderSeqId;
    private String name;
    /**
     * Quantity is a double, so fractional amounts such as 0.5 are allowed.
     */
    private double number;
    /**
     * Starts at -1 rather than 0, so an unset size can be told apart from a size whose ID is 0 by
     * comparing against -1.
     */
    private long sizeId = -1;
    private String sizeName;//规格名字
    private long itemId;
    /**
     * methodList and methodText are set separately; nothing here builds the text from the list, so
     * the two can disagree.
     */
    private List<OrderMethodBean> methodList;
    private boolean apportionFlg;
    private String methodText;
    private long pkgClassId;

    /**
     * All fields keep their defaults here: 0 for numbers except sizeId, which is -1, false for the
     * flag, and null for references.
     */
    public SimpleSetmealItem() {

    }

    public long getOrderSeqId() {
        return orderSeqId;
    }

    public void setOrderSeqId(long orderSeqId) {
        this.orderSeqId = orderSeqId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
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

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public List<OrderMethodBean> getMethodList() {
        return methodList;
    }

    public void setMethodList(List<OrderMethodBean> methodList) {
        this.methodList = methodList;
    }

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public boolean isApportionFlg() {
        return apportionFlg;
    }

    public void setApportionFlg(boolean apportionFlg) {
        this.apportionFlg = apportionFlg;
    }

    public String getMethodText() {
        return methodText;
    }

    public void setMethodText(String methodText) {
        this.methodText = methodText;
    }

    public long getPkgClassId() {
        return pkgClassId;
    }

    public void setPkgClassId(long pkgClassId) {
        this.pkgClassId = pkgClassId;
    }
}

/*
 * Mutable holder for one coupon's identifiers, name, type code, three amounts, a list of
 * ConsumeCouponRelation entries and a text code. Every accessor only stores or returns a field;
 * nothing is computed or checked.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

import java.util.List;

public class ConsumeCoupon {
    private long couponId;
    private String couponName;
    private int couponType;
    /**
     * Held as a primitive long, unlike the String tsCode below, so an unset code reads as 0 and
     * can't be told apart from a real 0.
     */
    private long couponCode;
    private double value;
    private double buyMoney;
    private double couponUseMoney;
    /**
     * The getter hands back the very list the setter received, not a copy, so changes made through
     * either reference are seen by both; it stays null until set.
     */
    private List<ConsumeCouponRelation> relItems;
    private String tsCode;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public long getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(long couponCode) {
        this.couponCode = couponCode;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getBuyMoney() {
        return buyMoney;
    }

    public void setBuyMoney(double buyMoney) {
        this.buyMoney = buyMoney;
    }

    public double getCouponUseMoney() {
        return couponUseMoney;
    }

    public void setCouponUseMoney(double couponUseMoney) {
        this.couponUseMoney = couponUseMoney;
    }

    public List<ConsumeCouponRelation> getRelItems() {
        return relItems;
    }

    public void setRelItems(List<ConsumeCouponRelation> relItems) {
        this.relItems = relItems;
    }

    public String getTsCode() {
        return tsCode;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }
}

/*
 * Holds a bill as amounts plus two lists, one of class rows and one of item rows, and can nest a
 * second CrmItemBean in originData. The nested bean has the same type, so it can carry its own
 * lists and its own originData. deposit, hasOtherReduction and originData have setters only. The
 * class and item rows expose count and money for reading, while their codes and names can only be
 * set.
 */
package cn.com.pelribex.buffet.model.bean.js;

import java.util.List;

/**
 * The bill as the crm7 page takes it with setPrice: the amounts, the items grouped by class and, in
 * originData, the same bill without member prices.
 */
public class CrmItemBean {
    private double billRealMoney;
    private double cardShouldPay;
    private double deposit;
    /**
     * An int flag rather than a boolean; it is 0 until set.
     */
    private int hasOtherReduction;
    private List<ItemClassListBean> itemClassList;
    private List<ItemListBean> itemList;
    /**
     * Has the same type as the enclosing bean, so the nesting is as deep as the caller builds it.
     */
    private CrmItemBean originData;

    public double getBillRealMoney() {
        return billRealMoney;
    }

    public void setBillRealMoney(double billRealMoney) {
        this.billRealMoney = billRealMoney;
    }

    public double getCardShouldPay() {
        return cardShouldPay;
    }

    public void setCardShouldPay(double cardShouldPay) {
        this.cardShouldPay = cardShouldPay;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setHasOtherReduction(int hasOtherReduction) {
        this.hasOtherReduction = hasOtherReduction;
    }

    public List<ItemClassListBean> getItemClassList() {
        return itemClassList;
    }

    public void setItemClassList(List<ItemClassListBean> itemClassList) {
        this.itemClassList = itemClassList;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public void setOriginData(CrmItemBean originData) {
        this.originData = originData;
    }

    /**
     * A static nested class, so rows can be created without an outer CrmItemBean.
     */
    public static class ItemClassListBean {
        private String classCode;
        private String className;
        private String code;
        /**
         * count is a double, so fractional quantities such as 0.5 are kept.
         */
        private double count;
        private double money;

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
            this.count = count;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }

    /**
     * A static nested class like ItemClassListBean. Its money and count are readable, while its
     * codes and names can only be set.
     */
    public static class ItemListBean {
        private String code;
        private String itemClassId;
        private String name;
        private double money;
        private double count;
        /**
         * normId is a long, while itemClassId in the same row is a String.
         */
        private long normId;
        private String normName;

        public void setCode(String code) {
            this.code = code;
        }

        public void setItemClassId(String itemClassId) {
            this.itemClassId = itemClassId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
            this.count = count;
        }

        public void setNormId(long normId) {
            this.normId = normId;
        }

        public void setNormName(String normName) {
            this.normName = normName;
        }
    }
}

/*
 * Describes a ticket in both directions, so every field has a getter and a setter: deal id, int
 * biz and ticket types, count, name and code, start and end dates as text, its value, the items it
 * applies to and an optional price after change. getValidityTime is the one derived value and
 * joins the two dates.
 */
package cn.com.pelribex.buffet.model.bean.request.addorder;

import java.util.List;

/**
 * A checked ticket as the order sends it (mtParams) and the server returns it.
 */
public class AddTicketBean {
    /**
     * The deal id is text, while the item ids in AddTicketItem are long.
     */
    private String dealId;
    /**
     * bizType and ticketType are int codes, 0 until set; this class does not check their values.
     */
    private int bizType;
    private int ticketType;
    /**
     * An int count, 0 unless set; nothing here stops it from being negative.
     */
    private int count;
    private String ticketName;
    private String ticketCode;
    private String startDate;
    private String endDate;
    /**
     * A double, so sums of values can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double ticketValue;
    private List<AddTicketItem> itemList;
    /**
     * Boxed Double, so null marks that no changed total was given; reading it into a double while
     * it is null throws NullPointerException.
     */
    private Double afterChangeTotalPrice;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getTicketValue() {
        return ticketValue;
    }

    public void setTicketValue(double ticketValue) {
        this.ticketValue = ticketValue;
    }

    public List<AddTicketItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<AddTicketItem> itemList) {
        this.itemList = itemList;
    }

    public Double getAfterChangeTotalPrice() {
        return afterChangeTotalPrice;
    }

    public void setAfterChangeTotalPrice(Double afterChangeTotalPrice) {
        this.afterChangeTotalPrice = afterChangeTotalPrice;
    }

    /**
     * Joins the dates with one dash and checks no format: start "A" and end "B" give "A-B", and a
     * null end gives "A-null".
     */
    public String getValidityTime() {
        return startDate + "-" + endDate;
    }

    /**
     * An item the ticket is used on.
     */
    public static class AddTicketItem {
        /**
         * An item and its size are named by long ids; price is a double and count an int, both 0
         * unless set.
         */
        private long itemId;
        private long itemSizeId;
        private String itemName;
        private double price;
        private int count;

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getItemSizeId() {
            return itemSizeId;
        }

        public void setItemSizeId(long itemSizeId) {
            this.itemSizeId = itemSizeId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

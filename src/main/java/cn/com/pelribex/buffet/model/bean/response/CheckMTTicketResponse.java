/*
 * Response describing one checked ticket: deal id, business and ticket type codes, name, code,
 * validity dates, value and count, plus a list of TicketOrderBean items. Besides the server
 * fields, it carries client-side state that the setters change after parsing: the selected item,
 * whether the ticket is used or unavailable, its list position and a total after the deduction.
 * getValidityTime builds a display range from the two date strings.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import java.util.List;

public class CheckMTTicketResponse extends BaseHttpData {

    private String dealId;
    private int bizType;
    private int ticketType;
    
    private int count;
    private String ticketName;
    private String ticketCode;
    private String endDate;
    private String startDate;
    private double ticketValue;
    private TicketOrderBean selectedTicketOrder;
    private List<TicketOrderBean> itemList;
    private boolean isUsed;
    private int position;//当前位置
    /**
     * A boxed Double can be null, which tells "not computed" apart from a real 0.0. Unboxing it
     * into a double while it is null throws a NullPointerException.
     */
    private Double afterChangeTotalPrice;//减钱结束后信息
    private boolean isNotAvailable;//不可使用
    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public double getTicketValue() {
        return ticketValue;
    }

    public void setTicketValue(double ticketValue) {
        this.ticketValue = ticketValue;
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

    /**
     * Joins the raw strings with a hyphen, so start "A" and end "B" give "A-B". A null side
     * appears as the text "null", because string concatenation renders null that way.
     */
    public String getValidityTime() {
        return startDate + "-" + endDate;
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

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public List<TicketOrderBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<TicketOrderBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Gson maps fields, not accessors, so the JSON key for this flag is the field name isUsed, not
     * the accessor name.
     */
    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Double getAfterChangeTotalPrice() {
        return afterChangeTotalPrice;
    }

    public void setAfterChangeTotalPrice(Double afterChangeTotalPrice) {
        this.afterChangeTotalPrice = afterChangeTotalPrice;
    }

    public TicketOrderBean getSelectedTicketOrder() {
        return selectedTicketOrder;
    }

    public void setSelectedTicketOrder(TicketOrderBean selectedTicketOrder) {
        this.selectedTicketOrder = selectedTicketOrder;
    }

    /**
     * As with isUsed, the field name isNotAvailable, not the accessor, decides the JSON key.
     */
    public boolean isNotAvailable() {
        return isNotAvailable;
    }

    public void setNotAvailable(boolean notAvailable) {
        isNotAvailable = notAvailable;
    }

    /**
     * One item a ticket can apply to: item and size ids, a service-charge id, price, name, an
     * available count, and a selectedCount the client changes. Nothing here keeps selectedCount
     * within count.
     */
    public static class TicketOrderBean {
        private long itemId;
        private long itemSizeId;
        private double price;
        private long scId;
        private String itemName;
        private int count;//数量
        private int selectedCount;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getScId() {
            return scId;
        }

        public void setScId(long scId) {
            this.scId = scId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }
    }
}

/*
 * Answer to an aggregate ticket query: an int code and msg on the outside, and in data the
 * ticket's coupon parameters, the most times it can be used, the items it can go on and a list of
 * Double money values.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.request.AggregateCanUseItem;

import java.util.List;

/**
 * A queried external ticket; code 0 or no data means the query failed with msg.
 */
public class AggregateTicketResponse extends BaseHttpData {
    private int code;
    private String msg;
    private AggregateTicket data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Check for null before reading the nested lists, since a failed query may carry no data.
     */
    public AggregateTicket getData() {
        return data;
    }

    public static class AggregateTicket {
        private List<CanAddItem> ticketAllParam;
        /**
         * A primitive, so an absent value reads as 0, not as null.
         */
        private int canUseMaxCount;
        private List<AggregateCanUseItem> canUseItems;
        /**
         * Boxed Double elements, so a null element throws NullPointerException when unboxed into a
         * double.
         */
        private List<Double> classTicketMoneyList;

        public List<CanAddItem> getTicketAllParam() {
            return ticketAllParam;
        }

        public int getCanUseMaxCount() {
            return canUseMaxCount;
        }

        public List<AggregateCanUseItem> getCanUseItems() {
            return canUseItems;
        }

        public List<Double> getClassTicketMoneyList() {
            return classTicketMoneyList;
        }
    }

    /**
     * One coupon parameter: type and channel as int codes, a channel name, a double discount, and
     * begin and end times as text.
     */
    public static class CanAddItem {
        private int couponType;
        private double discount;
        private int channel;
        private String channelName;
        private String beginTime;
        private String endTime;

        public int getCouponType() {
            return couponType;
        }

        public double getDiscount() {
            return discount;
        }

        public int getChannel() {
            return channel;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

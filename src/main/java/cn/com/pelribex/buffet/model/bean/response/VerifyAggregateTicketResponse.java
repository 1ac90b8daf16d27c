/*
 * Holds the result of verifying a ticket: a numeric code, a message and one TicketBean. The
 * TicketBean carries an amount, a payment method name and a payment method id.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class VerifyAggregateTicketResponse extends BaseHttpData {

    /**
     * This class keeps its own code and msg fields next to the ticket data; it attaches no meaning
     * to code values.
     */
    private int code;
    private String msg;
    private TicketBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TicketBean getData() {
        return data;
    }

    public void setData(TicketBean data) {
        this.data = data;
    }

    /**
     * Has the same three fields as PayWayInfo, but its getPaywayName returns the stored name
     * unchanged, without the suffix PayWayInfo appends.
     */
    public static class TicketBean {

        private double payMoney;
        private String paywayName;
        private int paywayId;

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getPaywayName() {
            return paywayName;
        }

        public void setPaywayName(String paywayName) {
            this.paywayName = paywayName;
        }

        public int getPaywayId() {
            return paywayId;
        }

        public void setPaywayId(int paywayId) {
            this.paywayId = paywayId;
        }
    }
}

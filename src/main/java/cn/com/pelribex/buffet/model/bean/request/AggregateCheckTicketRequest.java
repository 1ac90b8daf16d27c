/*
 * Collects the fields of a ticket check: bill id, coupon code, remaining money and three int
 * codes. Each field has a setter only.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class AggregateCheckTicketRequest {
    private String bsId;
    private String couponCode;
    /**
     * A double, so money values carry binary rounding; for example, 0.1 is not stored exactly.
     */
    private double remainMoney;
    private int methodOfCode;
    private int ticketComeFrom;
    private int queryType;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setRemainMoney(double remainMoney) {
        this.remainMoney = remainMoney;
    }

    public void setMethodOfCode(int methodOfCode) {
        this.methodOfCode = methodOfCode;
    }

    public void setTicketComeFrom(int ticketComeFrom) {
        this.ticketComeFrom = ticketComeFrom;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
}

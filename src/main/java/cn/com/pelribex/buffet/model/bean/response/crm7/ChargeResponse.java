/*
 * Read-only fields of a top-up result: a numeric transaction code, type and card names, three
 * money amounts as doubles and the creation time as text.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

/**
 * The result of a crm7 top-up, as the receipt prints it.
 */
public class ChargeResponse {
    /**
     * tsCode is a long, so it is read as a number, not as text.
     */
    private long tsCode;
    private String tsTypeName;
    private String cardType;
    private double payMoney;
    private double giftMoney;
    private double balanceMoney;
    private String createTime;

    public long getTsCode() {
        return tsCode;
    }

    public String getTsTypeName() {
        return tsTypeName;
    }

    public String getCardType() {
        return cardType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getGiftMoney() {
        return giftMoney;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public String getCreateTime() {
        return createTime;
    }
}

/*
 * Checks a charge: adds to the pos id the charge ts and crm7 ts strings, the amount, the amount
 * paid and an int pay status.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class CheckChargeRequest extends BaseRequest {
    private String chargeTs;
    private String crm7Ts;
    private double money;
    private double payMoney;
    /**
     * The pay status stays 0 unless setPayStatus is called.
     */
    private int payStatus;

    public void setChargeTs(String chargeTs) {
        this.chargeTs = chargeTs;
    }

    public void setCrm7Ts(String crm7Ts) {
        this.crm7Ts = crm7Ts;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}

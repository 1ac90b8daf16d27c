/*
 * Asks for a charge ts with the amount and the amount paid; CheckChargeRequest holds the same two
 * amounts beside its ts fields.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class GetChargeTsRequest extends BaseRequest {
    private double money;
    private double payMoney;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
}

/*
 * A CySettleRequest with one more amount, the online money, kept as a double.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class PreSettleRequest extends CySettleRequest {
    private double onlineMoney;

    public void setOnlineMoney(double onlineMoney) {
        this.onlineMoney = onlineMoney;
    }
}

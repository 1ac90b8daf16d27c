/*
 * Checks an order for a bill: the pos id plus bsId as text, the pay way and an int useCrmPay flag
 * that stays 0 unless set.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class CheckOrderRequest extends BaseRequest {
    private String bsId;
    private String payWay;
    private int useCrmPay;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setUseCrmPay(int useCrmPay) {
        this.useCrmPay = useCrmPay;
    }
}

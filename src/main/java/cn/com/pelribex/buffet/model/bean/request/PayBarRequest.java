/*
 * Pays a bill, named by numeric bsId, with a scanned code and an amount; paymentCodePay is a flag
 * that stays false unless set.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class PayBarRequest extends BaseRequest {
    private String barCode;
    private long bsId;
    private double payMoney;
    private boolean paymentCodePay;

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPaymentCodePay(boolean paymentCodePay) {
        this.paymentCodePay = paymentCodePay;
    }
}

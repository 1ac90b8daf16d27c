/*
 * Request body for cancelling an online payment. It carries the payment channel code, the order id
 * and the order-source code, the store id, the rfOrderid value and the amount. It holds data only:
 * callers fill it through the setters, and nothing here checks or derives any value.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

public class CancelOnlineRequest {
    //支付方式1中国银行，2 oppo ，3 威富通',
    // 4布丁支付',5天财收钱吧，6易极付7奇智盈华，8 罗电，9 峰火码通
    private int paytypeid;
    private String orderid;
    private int ordfrom;
    private String storeid;
    private String rfOrderid;
    /**
     * The amount is kept as text, so it is sent exactly as the caller formatted it, with no
     * rounding or numeric check here.
     */
    private String money;
    public int getPaytypeid() {
        return paytypeid;
    }

    public void setPaytypeid(int paytypeid) {
        this.paytypeid = paytypeid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getOrdfrom() {
        return ordfrom;
    }

    public void setOrdfrom(int ordfrom) {
        this.ordfrom = ordfrom;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getRfOrderid() {
        return rfOrderid;
    }

    public void setRfOrderid(String rfOrderid) {
        this.rfOrderid = rfOrderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

/*
 * Asks for the state of a pay by store id, int pay type id and order id, the same keys PayBarCode
 * sends.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

public class PayBarQuery {
    private String storeid;
    private int paytypeid;
    private String orderid;

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setPaytypeid(int paytypeid) {
        this.paytypeid = paytypeid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}

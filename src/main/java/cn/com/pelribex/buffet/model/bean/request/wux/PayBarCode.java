/*
 * Body of a pay by barcode, face code or openid for an order at a store: the amount, a discount
 * amount, a product text and the lines paid for.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A pay by payment code or face; keys as the other wux requests write them.
 */
public class PayBarCode {
    /**
     * Gson writes barCode under the key barcode and payWay under paytypeid, so these Java names
     * differ from their keys while the other fields keep their own names.
     */
    @SerializedName("barcode")
    private String barCode;
    private String facecode;
    private String openid;
    private double money;
    /**
     * An int, like the paytypeid field of PayBarQuery.
     */
    @SerializedName("paytypeid")
    private int payWay;
    private String orderid;
    private String storeid;
    private String product;
    /**
     * Set apart from money; nothing here checks it against money or the items.
     */
    private double dismoney;
    private List<PayBarCodeItem> items;

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setFacecode(String facecode) {
        this.facecode = facecode;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setDismoney(double dismoney) {
        this.dismoney = dismoney;
    }

    /**
     * Returns the held list, so lines can be added after setItems.
     */
    public List<PayBarCodeItem> getItems() {
        return items;
    }

    public void setItems(List<PayBarCodeItem> items) {
        this.items = items;
    }
}

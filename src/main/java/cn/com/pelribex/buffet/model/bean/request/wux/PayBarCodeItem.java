/*
 * One line of a barcode pay: item id, code, name, price and count, with isdis as an int flag that
 * stays 0 unless set.
 */
package cn.com.pelribex.buffet.model.bean.request.wux;

public class PayBarCodeItem {
    private String itemid;
    private String code;
    private int isdis;
    /**
     * Price and count are held apart; no line total is kept here.
     */
    private double price;
    private String itemname;
    private int itemcount;

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsdis(int isdis) {
        this.isdis = isdis;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }
}

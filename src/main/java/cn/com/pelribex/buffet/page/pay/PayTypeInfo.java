/*
 * Holds one pay type code and its display name, and is marked selected unless changed.
 */
package cn.com.pelribex.buffet.page.pay;

public class PayTypeInfo {
    public int payType;
    public String payName;
    public boolean selected = true;

    public PayTypeInfo(int payType, String payName) {
        this.payType = payType;
        this.payName = payName;
    }
}

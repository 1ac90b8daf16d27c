/*
 * Holds one coupon number string, settable but with no getter.
 */
package cn.com.pelribex.buffet.model.bean.data;

public class PayCouponData {
    private String no;

    public void setNo(String no) {
        this.no = no;
    }
}

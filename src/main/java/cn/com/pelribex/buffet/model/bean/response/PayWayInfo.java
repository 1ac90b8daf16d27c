/*
 * Holds one payment line: numeric id, amount paid and display name, with the name getter adjusting
 * names of voucher-type methods.
 */
package cn.com.pelribex.buffet.model.bean.response;

public class PayWayInfo {
    /*
    * 支付方式编号
    * */
    private int paywayId;

    public int getPaywayId() {
        return paywayId;
    }

    public void setPaywayId(int paywayId) {
        this.paywayId = paywayId;
    }

    /*
     * 支付金额
     * */
    private double payMoney;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    /*
* 支付方式名称
* */
    private String paywayName;

    public String getPaywayName() {
        // Returns a new string with "抵用" appended when the stored name contains "券"; the field
        // itself is left unchanged. A null name throws NullPointerException at contains.
        String s=paywayName;
        if(paywayName.contains("券")){
            s=s.concat("抵用");
        }
        return s;
    }

    public void setPaywayName(String paywayName) {
        this.paywayName = paywayName;
    }
}

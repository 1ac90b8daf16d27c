/*
 * Plain holder for three values that travel together: two amounts and a member-price flag. The
 * doubles default to 0.0 and the flag to false until they are set.
 */
package cn.com.pelribex.buffet.model.bean.js;

public class ExtraMoneyBean {
    private double extraMoney; //赠送金额
    private double cardBalance; //用餐账户余额
    private boolean cancelMemberPrice;//是否有会员价

    public double getExtraMoney() {
        return extraMoney;
    }

    public void setExtraMoney(double extraMoney) {
        this.extraMoney = extraMoney;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public boolean isCancelMemberPrice() {
        return cancelMemberPrice;
    }

    public void setCancelMemberPrice(boolean cancelMemberPrice) {
        this.cancelMemberPrice = cancelMemberPrice;
    }
}

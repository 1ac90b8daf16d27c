/*
 * Holds charge amounts and a balance-use flag as plain fields with direct accessors; the doubles
 * start at 0.0 and the flag at false.
 */
package cn.com.pelribex.buffet.model.bean.js;

public class ChargeBean {
    /**
     * extraMoney	赠送金额
     * balanceMoney	需支付金额=充值金额+赠送金额
     * isUseBalance	是否使用余额
     */

    private double extraMoney;
    private double balanceMoney;
    private boolean isUseBalance;
    /**
     * The relation in the block above, balanceMoney equal to charge plus extra, is not computed
     * here: with charge 100 and extra 20, balanceMoney is 120 only if a caller sets it to 120.
     */
    private double chargeMoney;

    public double getExtraMoney() {
        return extraMoney;
    }

    public void setExtraMoney(double extraMoney) {
        this.extraMoney = extraMoney;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    /**
     * The field is named isUseBalance, so a field-based serializer such as Gson would use the key
     * isUseBalance, not useBalance.
     */
    public boolean isUseBalance() {
        return isUseBalance;
    }

    public void setUseBalance(boolean useBalance) {
        isUseBalance = useBalance;
    }

    public double getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }
}

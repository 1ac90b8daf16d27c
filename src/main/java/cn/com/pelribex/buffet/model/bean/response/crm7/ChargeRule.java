/*
 * Mutable holder for one rule: an int type code and three double amounts, each read and written
 * through a plain getter and setter pair. No setter validates or derives anything, and fields left
 * unset read as 0 or 0.0.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

public class ChargeRule {
    private int givingType;
    private double limitMoney;
    private double givingMoney;
    private double givingProportion;

    public int getGivingType() {
        return givingType;
    }

    public void setGivingType(int givingType) {
        this.givingType = givingType;
    }

    public double getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(double limitMoney) {
        this.limitMoney = limitMoney;
    }

    public double getGivingMoney() {
        return givingMoney;
    }

    public void setGivingMoney(double givingMoney) {
        this.givingMoney = givingMoney;
    }

    public double getGivingProportion() {
        return givingProportion;
    }

    public void setGivingProportion(double givingProportion) {
        this.givingProportion = givingProportion;
    }
}

/*
 * Describes one payment method used on a bill: its ids, name, amount paid and amount taken,
 * deposit and sort-order values, channel and coupon type, change and discount settings, a
 * per-method use limit and a time string. CRM data for the method is kept twice, because setCrms
 * stores the PayCrmDataCy object and also writes its Gson JSON form into crmrs. Since crms is
 * transient, both Java serialization and Gson skip it, so crmrs is the copy that survives saving
 * and reloading the bean.
 */
package cn.com.pelribex.buffet.model.bean.request.crm7;

import cn.com.pelribex.buffet.model.bean.data.PayCrmDataCy;

import com.google.gson.Gson;

/**
 * 支付方式
 */

public class JuHePayWayBean {

    /**
     * paywayId : 25
     * paywayTypeId : 2
     * paywayName : 微信支付宝
     * payMoney : 49.7
     * takeMoney : 49.7
     * isDeposit : 0
     * sortOrder : 2
     */
    private String paywayId;
    private String paywayTypeId;
    private String paywayName;
    /**
     * payMoney and takeMoney are boxed Doubles but their getters return double, so reading either
     * before it is set unboxes null and throws NullPointerException.
     */
    private Double payMoney;
    private Double takeMoney;
    private int isDeposit;
    private int sortOrder;

    /**
     * 通道类型
     */
    private int channelType;
    /**
     * 此字段区别优惠券类型，0是单品券 1是订单券
     */
    private int couponType;
    /**
     * Because this field is transient, it is null after the bean is rebuilt from JSON even when
     * crmrs holds data; getCrms does not rebuild it from crmrs.
     */
    private transient PayCrmDataCy crms;
    /**
     * 序列化crms，保存到数据库时使用。
     */
    private String crmrs;

    private int giveChange;//找零参数 1允许找零
    private double discount;//折扣

    private int canUseMaxCount;//同种支付方式可使用的最大数量
    private String time;

    public JuHePayWayBean() {
    }

    public String getPaywayId() {
        return paywayId;
    }

    public void setPaywayId(String paywayId) {
        this.paywayId = paywayId;
    }

    public String getPaywayTypeId() {
        return paywayTypeId;
    }

    public void setPaywayTypeId(String paywayTypeId) {
        this.paywayTypeId = paywayTypeId;
    }

    public String getPaywayName() {
        return paywayName;
    }

    public void setPaywayName(String paywayName) {
        this.paywayName = paywayName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public double getTakeMoney() {
        return takeMoney;
    }

    public void setTakeMoney(Double takeMoney) {
        this.takeMoney = takeMoney;
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public PayCrmDataCy getCrms() {
        return crms;
    }

    public void setCrms(PayCrmDataCy crms) {
        this.crms = crms;
        // A null argument clears crms but leaves crmrs as it was, so the two can then disagree; a
        // non-null argument is serialized afresh on every call.
        if (crms!=null)
        this.crmrs = new Gson().toJson(crms);
    }

    public String getCrmrs() {
        return crmrs;
    }

    public void setCrmrs(String crmrs) {
        this.crmrs = crmrs;
    }

    public int getGiveChange() {
        return giveChange;
    }

    public void setGiveChange(int giveChange) {
        this.giveChange = giveChange;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getCanUseMaxCount() {
        return canUseMaxCount;
    }

    public void setCanUseMaxCount(int canUseMaxCount) {
        this.canUseMaxCount = canUseMaxCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

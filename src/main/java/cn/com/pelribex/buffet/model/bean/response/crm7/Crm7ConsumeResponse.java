/*
 * Flat, mutable holder of 25 fields describing one consumption record: identifiers, names, a list
 * of ConsumeCoupon entries, a list of coupon codes, and money, score and rate figures. Each field
 * has one getter and one setter that store or return it unchanged, so no figure is derived from
 * another here; any relation between them, such as a rate applied to a score, must be computed by
 * the caller. Unset numbers read as 0 and unset strings and lists as null.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

import java.util.List;

public class Crm7ConsumeResponse {
    /**
     * Numeric code kept as a long while thirdTsCode is a String, so comparing the two needs a
     * conversion by the caller.
     */
    private long crmTsCode;
    private String tradeShopName;
    private String memberName;
    /**
     * Stored as a long; unset reads as 0, which callers can't tell apart from a value of zero.
     */
    private long mobile;
    /**
     * The getter returns the stored list itself, so a caller adding to it changes this object's
     * list.
     */
    private List<ConsumeCoupon> coupons;
    /**
     * Money fields are doubles, so amounts such as 0.1 are held as the nearest binary fraction and
     * sums may need rounding before display, e.g. 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double allVoucherAmount;
    private double consumePrincipleMoney;
    private double consumeDenotedMoney;
    private double billRealMoney;
    private double consumeScore;
    /**
     * Set independently of consumeScore and scoreConverMoney; nothing here keeps scoreConverMoney
     * equal to any product of the other two.
     */
    private double scoreConverRate;
    private double scoreConverMoney;
    private long cardNo;
    private long memberId;
    private double cardAllMoney;
    private int couponType;
    private String thirdTsCode;
    /**
     * Boxed Long elements, so an entry can be null, unlike the primitive couponCode in
     * ConsumeCoupon; the list itself is null until set.
     */
    private List<Long> couponCodes;
    private long cardTypeId;
    private String cardTypeName;
    private double balanceMoney;
    /**
     * Text, unlike the double consumeScore and int donatedScore, so it must be parsed before
     * arithmetic; the setter enforces no format.
     */
    private String balanceScore;
    private double voucherConverMoney;
    private double wasteVoucherMoney;
    /**
     * An int, so fractional scores can't be held here, while consumeScore is a double.
     */
    private int donatedScore;

    public String getThirdTsCode() {
        return thirdTsCode;
    }

    public void setThirdTsCode(String thirdTsCode) {
        this.thirdTsCode = thirdTsCode;
    }

    public long getCardNo() {
        return cardNo;
    }

    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public double getCardAllMoney() {
        return cardAllMoney;
    }

    public void setCardAllMoney(double cardAllMoney) {
        this.cardAllMoney = cardAllMoney;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public List<Long> getCouponCodes() {
        return couponCodes;
    }

    /**
     * Stores the caller's list reference as is; later edits to that list show through
     * getCouponCodes.
     */
    public void setCouponCodes(List<Long> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public long getCrmTsCode() {
        return crmTsCode;
    }

    public void setCrmTsCode(long crmTsCode) {
        this.crmTsCode = crmTsCode;
    }

    public long getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public double getConsumeScore() {
        return consumeScore;
    }

    public void setConsumeScore(double consumeScore) {
        this.consumeScore = consumeScore;
    }

    public double getScoreConverRate() {
        return scoreConverRate;
    }

    public void setScoreConverRate(double scoreConverRate) {
        this.scoreConverRate = scoreConverRate;
    }

    public double getScoreConverMoney() {
        return scoreConverMoney;
    }

    public void setScoreConverMoney(double scoreConverMoney) {
        this.scoreConverMoney = scoreConverMoney;
    }

    public double getBillRealMoney() {
        return billRealMoney;
    }

    public void setBillRealMoney(double billRealMoney) {
        this.billRealMoney = billRealMoney;
    }

    public double getConsumePrincipleMoney() {
        return consumePrincipleMoney;
    }

    public void setConsumePrincipleMoney(double consumePrincipleMoney) {
        this.consumePrincipleMoney = consumePrincipleMoney;
    }

    public double getConsumeDenotedMoney() {
        return consumeDenotedMoney;
    }

    public void setConsumeDenotedMoney(double consumeDenotedMoney) {
        this.consumeDenotedMoney = consumeDenotedMoney;
    }

    public double getAllVoucherAmount() {
        return allVoucherAmount;
    }

    public void setAllVoucherAmount(double allVoucherAmount) {
        this.allVoucherAmount = allVoucherAmount;
    }

    public double getVoucherConverMoney() {
        return voucherConverMoney;
    }

    public void setVoucherConverMoney(double voucherConverMoney) {
        this.voucherConverMoney = voucherConverMoney;
    }

    public double getWasteVoucherMoney() {
        return wasteVoucherMoney;
    }

    public void setWasteVoucherMoney(double wasteVoucherMoney) {
        this.wasteVoucherMoney = wasteVoucherMoney;
    }

    public int getDonatedScore() {
        return donatedScore;
    }

    public void setDonatedScore(int donatedScore) {
        this.donatedScore = donatedScore;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getBalanceScore() {
        return balanceScore;
    }

    public void setBalanceScore(String balanceScore) {
        this.balanceScore = balanceScore;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTradeShopName() {
        return tradeShopName;
    }

    public void setTradeShopName(String tradeShopName) {
        this.tradeShopName = tradeShopName;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public List<ConsumeCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ConsumeCoupon> coupons) {
        this.coupons = coupons;
    }
}

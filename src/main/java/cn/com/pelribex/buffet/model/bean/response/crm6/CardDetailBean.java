/*
 * Describes one card account from a card query, extending CardBean with balances, points, coupon
 * counts and lists, scoring rules and personal details. Every scalar field is a String, including
 * amounts, counts and flags, so callers must parse or compare the text themselves. Each
 * @SerializedName fixes the JSON key, so renaming a Java field does not change what is read. Keys
 * missing from a reply leave their fields null, except wuuxiangDiscountFlg, which keeps its
 * initial value. QueryCardResponse carries a list of these objects.
 */
package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardDetailBean extends CardBean {
    /**
     * balanceMoney : string 注释：账户可用余额
     * ticketValidNums : string 注释：券码数量
     * ticketInvalidInfo : [{}] 注释：无效券集合（只有券名）
     * cardScore : string 注释：卡当前积分
     * totalCardScore : string 注释：总会员卡积分
     * ticketNums : string 注释：券码总数（前三前参数跟版本有关，该参数定为多余字段）
     * ticketInvalidNums : string 注释：券码总数
     * ticketValidInfo : [{}] 注释：有效券集合（只有券名）
     * balanceTimes : string 注释：余额充值次数
     * totalCardConsume : string 注释：总会员卡消费额
     * ismemberFlg : string 注释：是否是会员
     * address : string 注释：地址
     * maxTicketCount : string 注释：可买券最多数量（消费买券条件符合几次）
     * scoreMoneyFlg : string 注释：积分抵现参数 0 不允许 1 允许
     * scoreRule : string 注释：积分规则
     * scoreToMoney : string 注释：多少积分抵扣1元
     * unableConsumeMoney : string 注释：不可消费的券价值
     * enableBalanceMoney : string 注释：可使用的余额
     */

    @SerializedName("balanceMoney")
    private String balanceMoney;
    /**
     * Counts arrive as text, so null, "" and "0" are three different values to a caller; check for
     * null and empty before Integer.parseInt, which would otherwise throw.
     */
    @SerializedName("ticketValidNums")
    private String ticketValidNums;
    @SerializedName("cardScore")
    private String cardScore;
    @SerializedName("totalCardScore")
    private String totalCardScore;
    @SerializedName("ticketNums")
    private String ticketNums;
    @SerializedName("ticketInvalidNums")
    private String ticketInvalidNums;
    @SerializedName("balanceTimes")
    private String balanceTimes;
    @SerializedName("totalCardConsume")
    private String totalCardConsume;
    /**
     * A string flag; compare it with equals, not ==, because a parsed string is a different object
     * from a literal with the same text.
     */
    @SerializedName("ismemberFlg")//是否是会员
    private String ismemberFlg;
    @SerializedName("address")
    private String address;
    @SerializedName("maxTicketCount")
    private String maxTicketCount;
    /**
     * Prefer "1".equals(scoreMoneyFlg) over scoreMoneyFlg.equals("1"): the first form yields false
     * when the key was absent and the field is null, instead of throwing.
     */
    @SerializedName("scoreMoneyFlg")
    private String scoreMoneyFlg;
    @SerializedName("scoreRule")
    private String scoreRule;
    @SerializedName("scoreToMoney")
    private String scoreToMoney;
    @SerializedName("unableConsumeMoney")
    private String unableConsumeMoney;
    /**
     * enableBalanceMoney and balanceMoney come from separate keys; nothing in this class derives
     * one from the other or keeps them consistent.
     */
    @SerializedName("enableBalanceMoney")
    private String enableBalanceMoney;
    /**
     * Both coupon lists are null, not empty, when their key is absent, so iterate only after a
     * null check.
     */
    @SerializedName("ticketValidInfo")
    private List<CouponBean> ticketValidInfo;
    @SerializedName("ticketInvalidInfo")
    private List<CouponBean> ticketInvalidInfo;
    /**
     * validBegin : string 注释：有效期开始（yyyy-MM-dd HH:mm:ss）
     * validEnd : string 注释：有效期结束（yyyy-MM-dd HH:mm:ss）
     * cardKindId : string 注释：卡种id
     * remarks : string 注释：备注
     * oldBit : string 注释：是否主卡和0,1,-1
     * englishName : string 注释：英文名称
     * workUnit : string 注释：工作单位
     * email : string 注释：邮箱
     * birthday : string 注释：生日  “MM-dd”型
     */

    @SerializedName("validBegin")
    private String validBegin;
    /**
     * These two values are plain text. Compare them as strings only when both follow the same
     * zero-padded pattern; otherwise parse both with that one format first.
     */
    @SerializedName("validEnd")
    private String validEnd;
    @SerializedName("cardKindId")
    private String cardKindId;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("oldBit")
    private String oldBit;
    @SerializedName("englishName")
    private String englishName;
    @SerializedName("workUnit")
    private String workUnit;
    @SerializedName("email")
    private String email;
    /**
     * A birthday in month-day form has no year, so turning it into a full date requires the caller
     * to supply one.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * leftCapital appears in neither doc block above; it is read from its own key like every other
     * field.
     */
    @SerializedName("leftCapital")
    private String leftCapital;

    /**
     * Starts as "1". Gson builds the object through the no-argument constructor, so the field
     * keeps "1" when a reply omits the wuuxiangDiscountFlg key.
     */
    @SerializedName("wuuxiangDiscountFlg")
    private String wuuxiangDiscountFlg = "1";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getBalanceTimes() {
        return balanceTimes;
    }

    public void setBalanceTimes(String balanceTimes) {
        this.balanceTimes = balanceTimes;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardScore() {
        return cardScore;
    }

    public void setCardScore(String cardScore) {
        this.cardScore = cardScore;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCardKindId() {
        return cardKindId;
    }

    public void setCardKindId(String cardKindId) {
        this.cardKindId = cardKindId;
    }

    public String getIsmemberFlg() {
        return ismemberFlg;
    }

    public void setIsmemberFlg(String ismemberFlg) {
        this.ismemberFlg = ismemberFlg;
    }

    public String getLeftCapital() {
        return leftCapital;
    }

    public void setLeftCapital(String leftCapital) {
        this.leftCapital = leftCapital;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getOldBit() {
        return oldBit;
    }

    public void setOldBit(String oldBit) {
        this.oldBit = oldBit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getValidBegin() {
        return validBegin;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public List<CouponBean> getTicketInvalidInfo() {
        return ticketInvalidInfo;
    }

    public void setTicketInvalidInfo(List<CouponBean> ticketInvalidInfo) {
        this.ticketInvalidInfo = ticketInvalidInfo;
    }

    public String getTicketInvalidNums() {
        return ticketInvalidNums;
    }

    public void setTicketInvalidNums(String ticketInvalidNums) {
        this.ticketInvalidNums = ticketInvalidNums;
    }

    public String getTicketNums() {
        return ticketNums;
    }

    public void setTicketNums(String ticketNums) {
        this.ticketNums = ticketNums;
    }

    public List<CouponBean> getTicketValidInfo() {
        return ticketValidInfo;
    }

    public void setTicketValidInfo(List<CouponBean> ticketValidInfo) {
        this.ticketValidInfo = ticketValidInfo;
    }

    public String getTicketValidNums() {
        return ticketValidNums;
    }

    public void setTicketValidNums(String ticketValidNums) {
        this.ticketValidNums = ticketValidNums;
    }

    public String getTotalCardConsume() {
        return totalCardConsume;
    }

    public void setTotalCardConsume(String totalCardConsume) {
        this.totalCardConsume = totalCardConsume;
    }

    public String getTotalCardScore() {
        return totalCardScore;
    }

    public void setTotalCardScore(String totalCardScore) {
        this.totalCardScore = totalCardScore;
    }

    public String getMaxTicketCount() {
        return maxTicketCount;
    }

    public void setMaxTicketCount(String maxTicketCount) {
        this.maxTicketCount = maxTicketCount;
    }

    public String getScoreMoneyFlg() {
        return scoreMoneyFlg;
    }

    public void setScoreMoneyFlg(String scoreMoneyFlg) {
        this.scoreMoneyFlg = scoreMoneyFlg;
    }

    public String getScoreRule() {
        return scoreRule;
    }

    public void setScoreRule(String scoreRule) {
        this.scoreRule = scoreRule;
    }

    public String getScoreToMoney() {
        return scoreToMoney;
    }

    public void setScoreToMoney(String scoreToMoney) {
        this.scoreToMoney = scoreToMoney;
    }

    public String getUnableConsumeMoney() {
        return unableConsumeMoney;
    }

    public void setUnableConsumeMoney(String unableConsumeMoney) {
        this.unableConsumeMoney = unableConsumeMoney;
    }

    public String getEnableBalanceMoney() {
        return enableBalanceMoney;
    }

    public void setEnableBalanceMoney(String enableBalanceMoney) {
        this.enableBalanceMoney = enableBalanceMoney;
    }

    /**
     * May return the initial "1" even though no reply ever sent this key.
     */
    public String getWuuxiangDiscountFlg() {
        return wuuxiangDiscountFlg;
    }

    public void setWuuxiangDiscountFlg(String wuuxiangDiscountFlg) {
        this.wuuxiangDiscountFlg = wuuxiangDiscountFlg;
    }
}

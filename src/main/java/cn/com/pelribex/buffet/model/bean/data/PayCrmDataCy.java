/*
 * Holds the member-card payment request and its settlement state. It covers card credentials, the
 * tickets to use (kept as text, starting as []), discount and points settings, and per-source
 * consumed amounts. It also keeps a list of CrmTicket entries for settlement. Boxed fields
 * (Double, Integer, Long) can stay null when unset, while the primitive money fields start at 0.
 * CrmTicket can only be built from an Android Parcel, which it reads in a fixed order.
 */
package cn.com.pelribex.buffet.model.bean.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class PayCrmDataCy {
    private String cardNo;
    private String password;
    private String cardKindTypeId;
    /**
     * Starts as the text "[]" rather than null, so the getter returns non-null until someone sets
     * it otherwise.
     */
    private String useTicketList = "[]";
    private double consumeScore;// 积分
    /**
     * Defaults to true, unlike the other booleans in this package, which default to false.
     */
    private boolean used = true;
    /**
     * Defaults to 100; callers that never set it get 100, not 0.
     */
    private double discount = 100; //打折
    /**
     * Boxed, so it stays null until set, and unboxing it while null throws NullPointerException.
     */
    private Double peruseMoney;// 价格1
    /**
     * A boxed Double that starts at 0D, so the getter returns 0.0, not null, until set.
     */
    private Double oprationId = 0D; // 操作员id
    private Double remark;// 备注
    //会员信息
    private double consumeIntegralMoney = 0;// 积分消耗金额
    /**
     * These four primitive amounts start at 0 and change only through their setters.
     */
    private double consumeMoney = 0;// 储值消耗金额
    private double consumeTicketMoney = 0;// 代金券消耗金额
    private double consumeScoreMoney = 0;// 消耗积分价值消耗金额
    /**
     * Not computed from the four amounts above; it is set on its own, so it equals their sum only
     * if the caller keeps it that way.
     */
    private double consumeAllMoney = 0;// 会员总共消耗金额
    /**
     * Starts as an empty ArrayList, so the getter returns non-null by default; the setter stores
     * whatever list it is given, null included.
     */
    private List<CrmTicket> settleCrmTickets = new ArrayList<>();// 结算信息
    /**
     * Boxed and null until set, unlike isIntegral, which starts at 1.
     */
    private Integer isMemberprice;//是否会员价
    private Integer isIntegral = 1;//是否使用积分(1：使用，0：不使用)
    /**
     * Boxed Long, null until set.
     */
    private Long bsId;//商户id
    private String memberId; // crm7的用

    /**
     * Primitive, so it reads 0 until set.
     */
    private double voucherConverMoney;// 积分兑换价格

    private String couponUsed;// 本次使用优惠券情况

    private String deductItemList;//本次使用套餐情况

    public Long getBsId() {
        return bsId;
    }

    public void setBsId(Long bsId) {
        this.bsId = bsId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCardKindTypeId() {
        return cardKindTypeId;
    }

    public void setCardKindTypeId(String cardKindTypeId) {
        this.cardKindTypeId = cardKindTypeId;
    }

    public String getUseTicketList() {
        return useTicketList;
    }

    public void setUseTicketList(String useTicketList) {
        this.useTicketList = useTicketList;
    }

    public double getConsumeScore() {
        return consumeScore;
    }

    public void setConsumeScore(double consumeScore) {
        this.consumeScore = consumeScore;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Double getPeruseMoney() {
        return peruseMoney;
    }

    public void setPeruseMoney(Double peruseMoney) {
        this.peruseMoney = peruseMoney;
    }

    public Double getOprationId() {
        return oprationId;
    }

    public void setOprationId(Double oprationId) {
        this.oprationId = oprationId;
    }

    public Double getRemark() {
        return remark;
    }

    public void setRemark(Double remark) {
        this.remark = remark;
    }

    public double getConsumeIntegralMoney() {
        return consumeIntegralMoney;
    }

    public void setConsumeIntegralMoney(double consumeIntegralMoney) {
        this.consumeIntegralMoney = consumeIntegralMoney;
    }

    public double getConsumeMoney() {
        return consumeMoney;
    }

    public void setConsumeMoney(double consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public double getConsumeTicketMoney() {
        return consumeTicketMoney;
    }

    public void setConsumeTicketMoney(double consumeTicketMoney) {
        this.consumeTicketMoney = consumeTicketMoney;
    }

    public double getConsumeScoreMoney() {
        return consumeScoreMoney;
    }

    public void setConsumeScoreMoney(double consumeScoreMoney) {
        this.consumeScoreMoney = consumeScoreMoney;
    }

    public double getConsumeAllMoney() {
        return consumeAllMoney;
    }

    public void setConsumeAllMoney(double consumeAllMoney) {
        this.consumeAllMoney = consumeAllMoney;
    }

    public List<CrmTicket> getSettleCrmTickets() {
        return settleCrmTickets;
    }

    public void setSettleCrmTickets(List<CrmTicket> settleCrmTickets) {
        this.settleCrmTickets = settleCrmTickets;
    }

    public Integer getIsMemberprice() {
        return isMemberprice;
    }

    public void setIsMemberprice(Integer isMemberprice) {
        this.isMemberprice = isMemberprice;
    }

    public Integer getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(Integer isIntegral) {
        this.isIntegral = isIntegral;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public double getVoucherConverMoney() {
        return voucherConverMoney;
    }

    public void setVoucherConverMoney(double voucherConverMoney) {
        this.voucherConverMoney = voucherConverMoney;
    }

    public String getCouponUsed() {
        return couponUsed;
    }

    public void setCouponUsed(String couponUsed) {
        this.couponUsed = couponUsed;
    }

    public String getDeductItemList() {
        return deductItemList;
    }

    public void setDeductItemList(String deductItemList) {
        this.deductItemList = deductItemList;
    }

    /**
     * Static nested, so it can be created without a PayCrmDataCy. Its only constructor is
     * protected and takes a Parcel, so only code in this package or subclasses can build one.
     */
    public static  class CrmTicket {
        private String code;
        private String name;
        private double money;// 代金券抵用金额
        private String marking;// 可使用范围
        private int maxCount; // 数量
        private boolean select;

        /**
         * Reads two strings, a double, a string, an int and a byte, in that order; the writer must
         * use the same order and types, or every later field is misread. Any nonzero byte makes
         * select true: 1 gives true, 0 gives false.
         */
        protected CrmTicket(Parcel in) {
            code = in.readString();
            name = in.readString();
            money = in.readDouble();
            marking = in.readString();
            maxCount = in.readInt();
            select = in.readByte() != 0;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getMarking() {
            return marking;
        }

        public void setMarking(String marking) {
            this.marking = marking;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }

}

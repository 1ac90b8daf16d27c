/*
 * Mutable holder that groups three nested records, each reached through one getter and setter:
 * card data, member data and other data. The nested classes are non-static inner classes, so each
 * instance needs an enclosing ReadCardResponse to be created, e.g. r.new CardInfoBean(); they hold
 * only fields with plain accessors, nothing derived or checked. A caller reads a value in two
 * steps, such as r.getCardInfoBean().getCardBalance(), and the first step returns null until the
 * matching setter has run.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

public class ReadCardResponse {
    /**
     * Each of the three nested references defaults to null; setting one leaves the others
     * untouched.
     */
    private CardInfoBean cardInfoBean;
    private MemberInfoBean memberInfoBean;
    private OtherInfoBean otherInfoBean;

    /**
     * Returns the stored instance itself, so setters called on the result change this response's
     * card data.
     */
    public CardInfoBean getCardInfoBean() {
        return cardInfoBean;
    }

    public void setCardInfoBean(CardInfoBean cardInfoBean) {
        this.cardInfoBean = cardInfoBean;
    }

    /**
     * Returns the stored MemberInfoBean or null; a chained call such as
     * getMemberInfoBean().getName() throws NullPointerException when it was never set.
     */
    public MemberInfoBean getMemberInfoBean() {
        return memberInfoBean;
    }

    public void setMemberInfoBean(MemberInfoBean memberInfoBean) {
        this.memberInfoBean = memberInfoBean;
    }

    public OtherInfoBean getOtherInfoBean() {
        return otherInfoBean;
    }

    public void setOtherInfoBean(OtherInfoBean otherInfoBean) {
        this.otherInfoBean = otherInfoBean;
    }

    /**
     * Card-level fields: identifiers, balances and amounts as doubles, status and type codes as
     * ints, and validity times and shop names as text.
     */
    public class CardInfoBean{
        private long memberId;
        /**
         * Longs are used for memberId, number, cardTypeId and the two shop ids; ints only for
         * codes and limits.
         */
        private long number;
        private String cardType;
        private long cardTypeId;
        /**
         * cardBalance, consumeAmount, cumulativeAmount, scoreAmount and cardScore are independent
         * doubles; no code here keeps any sum or difference between them.
         */
        private double cardBalance;
        /**
         * Int code paired with the two time strings below; nothing here reads it to decide whether
         * those strings are set.
         */
        private int validateType;
        /**
         * Held as text with no parsing or format check, so comparing two of them as times needs a
         * caller-side parse; string order matches time order only if both share one zero-padded
         * layout with the most significant part first.
         */
        private String validateBeginTime;
        private String validateEndTime;
        /**
         * Int code rather than boolean, so more than two states fit; unset reads as 0.
         */
        private int hasPasswdStatus;
        private double consumeAmount;
        /**
         * Stored alongside the text openShop/saleShop and the long openShopId/saleShopId; ids and
         * names are set separately, so nothing keeps a name matching its id.
         */
        private int shopLimit;
        private String openShop;
        private long openShopId;
        private String saleShop;
        private long saleShopId;
        /**
         * Unset reads as 0, same as a status code of 0, so a caller can't tell a missing status
         * from that code.
         */
        private int cardStatus;
        private double scoreAmount;
        private double cumulativeAmount;
        private double cardScore;

        /**
         * Accessors are in alphabetical order of field name, not declaration order.
         */
        public double getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(double cardBalance) {
            this.cardBalance = cardBalance;
        }

        public double getCardScore() {
            return cardScore;
        }

        public void setCardScore(double cardScore) {
            this.cardScore = cardScore;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public long getCardTypeId() {
            return cardTypeId;
        }

        public void setCardTypeId(long cardTypeId) {
            this.cardTypeId = cardTypeId;
        }

        public double getConsumeAmount() {
            return consumeAmount;
        }

        public void setConsumeAmount(double consumeAmount) {
            this.consumeAmount = consumeAmount;
        }

        public double getCumulativeAmount() {
            return cumulativeAmount;
        }

        public void setCumulativeAmount(double cumulativeAmount) {
            this.cumulativeAmount = cumulativeAmount;
        }

        public int getHasPasswdStatus() {
            return hasPasswdStatus;
        }

        public void setHasPasswdStatus(int hasPasswdStatus) {
            this.hasPasswdStatus = hasPasswdStatus;
        }

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public String getOpenShop() {
            return openShop;
        }

        public void setOpenShop(String openShop) {
            this.openShop = openShop;
        }

        public long getOpenShopId() {
            return openShopId;
        }

        public void setOpenShopId(long openShopId) {
            this.openShopId = openShopId;
        }

        public String getSaleShop() {
            return saleShop;
        }

        public void setSaleShop(String saleShop) {
            this.saleShop = saleShop;
        }

        public long getSaleShopId() {
            return saleShopId;
        }

        public void setSaleShopId(long saleShopId) {
            this.saleShopId = saleShopId;
        }

        public double getScoreAmount() {
            return scoreAmount;
        }

        public void setScoreAmount(double scoreAmount) {
            this.scoreAmount = scoreAmount;
        }

        public int getShopLimit() {
            return shopLimit;
        }

        public void setShopLimit(int shopLimit) {
            this.shopLimit = shopLimit;
        }

        public int getValidateType() {
            return validateType;
        }

        public void setValidateType(int validateType) {
            this.validateType = validateType;
        }

        public String getValidateBeginTime() {
            return validateBeginTime;
        }

        public void setValidateBeginTime(String validateBeginTime) {
            this.validateBeginTime = validateBeginTime;
        }

        public String getValidateEndTime() {
            return validateEndTime;
        }

        public void setValidateEndTime(String validateEndTime) {
            this.validateEndTime = validateEndTime;
        }
    }


    /**
     * Member-level fields; id is a long distinct from CardInfoBean.memberId, and the two are set
     * independently, so any match between them comes from the caller.
     */
    public class MemberInfoBean {
        private long id;
        private String address;
        private int cardKind;
        private int totalConsumeTimes;
        /**
         * Numeric, like Crm7ConsumeResponse.mobile; unset reads as 0.
         */
        private long mobile;
        private String certificateNo;
        private String name;
        private String accountType;
        private long accountTypeId;
        private String byInviteMemberName;
        private int status;
        private String email;
        /**
         * myInviteCode and byInviteMemberName are text set separately; nothing links them to
         * another member's record.
         */
        private String myInviteCode;
        /**
         * createTime and birthday are plain strings; no date type or check is applied.
         */
        private String createTime;
        /**
         * Int count held as given; nothing here compares it with the single card in CardInfoBean
         * or keeps it non-negative.
         */
        private int cardCount;
        private String workUnit;
        private String job;
        private String birthday;
        /**
         * nation and sex are int codes stored as received, with no range check.
         */
        private int nation;
        /**
         * shopId and shopName are independent; the record can carry either without the other.
         */
        private long shopId;
        private String shopName;
        private int sex;


        /**
         * Accessors, like CardInfoBean's, are ordered by field name; the accountType text and
         * accountTypeId number are set separately.
         */
        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public long getAccountTypeId() {
            return accountTypeId;
        }

        public void setAccountTypeId(long accountTypeId) {
            this.accountTypeId = accountTypeId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getByInviteMemberName() {
            return byInviteMemberName;
        }

        public void setByInviteMemberName(String byInviteMemberName) {
            this.byInviteMemberName = byInviteMemberName;
        }

        public int getCardCount() {
            return cardCount;
        }

        public void setCardCount(int cardCount) {
            this.cardCount = cardCount;
        }

        public int getCardKind() {
            return cardKind;
        }

        public void setCardKind(int cardKind) {
            this.cardKind = cardKind;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public long getMobile() {
            return mobile;
        }

        public void setMobile(long mobile) {
            this.mobile = mobile;
        }

        public String getMyInviteCode() {
            return myInviteCode;
        }

        public void setMyInviteCode(String myInviteCode) {
            this.myInviteCode = myInviteCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNation() {
            return nation;
        }

        public void setNation(int nation) {
            this.nation = nation;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTotalConsumeTimes() {
            return totalConsumeTimes;
        }

        public void setTotalConsumeTimes(int totalConsumeTimes) {
            this.totalConsumeTimes = totalConsumeTimes;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }
    }

    /**
     * An int couponCnt and two strings, lastConsumeTime and lastConsumeShop, stored as given with
     * nothing computed from them.
     */
    public class OtherInfoBean{
        /**
         * The setter accepts negatives, and the value isn't tied to the size of any coupon list.
         */
        private int couponCnt;
        private String lastConsumeTime;
        private String lastConsumeShop;

        public int getCouponCnt() {
            return couponCnt;
        }

        public void setCouponCnt(int couponCnt) {
            this.couponCnt = couponCnt;
        }

        public String getLastConsumeShop() {
            return lastConsumeShop;
        }

        public void setLastConsumeShop(String lastConsumeShop) {
            this.lastConsumeShop = lastConsumeShop;
        }

        public String getLastConsumeTime() {
            return lastConsumeTime;
        }

        public void setLastConsumeTime(String lastConsumeTime) {
            this.lastConsumeTime = lastConsumeTime;
        }
    }
}

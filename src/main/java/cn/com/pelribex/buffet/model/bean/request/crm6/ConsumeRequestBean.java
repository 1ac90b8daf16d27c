/*
 * Holds the fields of a card consume request whose XML body is sketched in the comment below: card
 * number and password, transaction amounts, serial numbers, used ticket numbers and operation-area
 * data. Every field is a String, including the amounts and the pre-transaction flag. Numbers are
 * therefore passed through in whatever text form the caller sets, and nothing here parses or
 * checks them. The class has only getters and setters, and an unset field stays null.
 */
package cn.com.pelribex.buffet.model.bean.request.crm6;

public class ConsumeRequestBean {
    /**
     * <body>
     *   <cardno>卡号</cardno>
     *   <cardpwd>卡密</cardpwd>
     *   <money>交易金额</money>
     *   <truemoney>交易实收</truemoney>
     *   <businessNo>交易流水号</businessNo>
     *   <paySerialNo>第三方支付流水号</paySerialNo >
     *   <money>本次交易金额</money>
     *   <moneyforscore>可消费金额</moneyforscore>
     *   <ticketNoLst>使用的券号列表，逗号隔开</ticketNoLst>
     *   <truemoney>交易实收</truemoney>
     *   <canscoreMoney>可积分金额</canscoreMoney>
     *   <paySerialNo>第三方支付流水</paySerialNo >
     *   <operationeareaType>操作区域分类</operationeareaType>
     *   <operationeareaContent>操作区域内容</operationeareaContent>
     *   <isprepareFlg>是否预交易（1：是；0：不是）</isprepareFlg>
     * </body>
     */
    private String cardNo;
        /**
         * Card password that pairs with cardNo; it is stored exactly as given, with no encoding or
         * masking done in this bean.
         */
        private String cardPwd;
        /**
         * money is the transaction amount and trueMoney the amount actually received; as strings,
         * a value such as "49.70" keeps its trailing zero and is carried exactly as typed.
         */
        private String money;
        private String trueMoney;
        private String paySerialNo;
        private String businessNo;
        /**
         * moneyforscore and canscoreMoney are separate text amounts; the bean does not derive one
         * from the other or compare either with money.
         */
        private String moneyforscore;
        /**
         * Ticket numbers are packed into one comma-separated string, so two tickets A1 and B2
         * become "A1,B2"; splitting and joining are left to the caller.
         */
        private String ticketNoLst;
        private String canscoreMoney;
        private String operationeareaType;
        private String operationeareaContent;
        /**
         * Per the body description, "1" marks a pre-transaction and "0" a normal one; any other
         * text is accepted here without complaint.
         */
        private String isprepareFlg;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTrueMoney() {
        return trueMoney;
    }

    public void setTrueMoney(String trueMoney) {
        this.trueMoney = trueMoney;
    }

    public String getPaySerialNo() {
        return paySerialNo;
    }

    public void setPaySerialNo(String paySerialNo) {
        this.paySerialNo = paySerialNo;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getMoneyforscore() {
        return moneyforscore;
    }

    public void setMoneyforscore(String moneyforscore) {
        this.moneyforscore = moneyforscore;
    }

    public String getTicketNoLst() {
        return ticketNoLst;
    }

    public void setTicketNoLst(String ticketNoLst) {
        this.ticketNoLst = ticketNoLst;
    }

    public String getCanscoreMoney() {
        return canscoreMoney;
    }

    public void setCanscoreMoney(String canscoreMoney) {
        this.canscoreMoney = canscoreMoney;
    }

    public String getOperationeareaType() {
        return operationeareaType;
    }

    public void setOperationeareaType(String operationeareaType) {
        this.operationeareaType = operationeareaType;
    }

    public String getOperationeareaContent() {
        return operationeareaContent;
    }

    public void setOperationeareaContent(String operationeareaContent) {
        this.operationeareaContent = operationeareaContent;
    }

    public String getIsprepareFlg() {
        return isprepareFlg;
    }

    public void setIsprepareFlg(String isprepareFlg) {
        this.isprepareFlg = isprepareFlg;
    }
}

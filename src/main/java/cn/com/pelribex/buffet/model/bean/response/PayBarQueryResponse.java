/*
 * Holds the result of a payment query. It covers settlement flags, a queue number,
 * pre-authorization code, time and amount, a card number, and consumption amounts split into use,
 * peruse and ticket money. It also carries points consumed and added, remaining balances, discount
 * figures and one PayWayInfo per payment line. The class is made only of plain getters and setters
 * with no logic. Numbers start at 0, the boolean at false, and strings and the list at null until
 * set.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import java.util.List;

public class PayBarQueryResponse extends BaseHttpData {
    /**
     * Its accessors follow the bean form for boolean "is" properties: isCrmSettle() reads it and
     * setCrmSettle() writes it. The setter name drops the prefix while the field keeps it.
     */
    private boolean isCrmSettle;
    private String depositCode;                //预授权码
    private String depositTime;                  //预授权时间
    private String cardNo;
    /**
     * Unlike isCrmSettle, this settled flag is an int, read through getIsSettled(). The class
     * gives its values no meaning, and it stays 0 until set.
     */
    private int isSettled;
    public int getIsSettled() {
        return isSettled;
    }

    public void setIsSettled(int isSettled) {
        this.isSettled = isSettled;
    }
    private String queueNo;

    public String getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    /**
     * Payment method as a numeric code; nothing in this class maps it to a name.
     */
    private int payWay;
    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
    /**
     * Money amounts here and below are doubles, so sums of them can carry binary rounding error;
     * round before display or equality checks.
     */
    private double onlineMoney;
    public double getOnlineMoney() {
        return onlineMoney;
    }

    public void setOnlineMoney(double onlineMoney) {
        this.onlineMoney = onlineMoney;
    }


    public String getDepositCode() {
        return depositCode;
    }

    public void setDepositCode(String depositCode) {
        this.depositCode = depositCode;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    /**
     * Pre-authorized amount, the third value of the deposit group with depositCode and
     * depositTime, though it is declared after their accessors.
     */
    private double depositMoney;

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /*
       消费金额
   */
    private double consumeUseMoney;
    public double getConsumeUseMoney() {
        return consumeUseMoney;
    }

    public void setConsumeUseMoney(double consumeUseMoney) {
        this.consumeUseMoney = consumeUseMoney;
    }

    private double consumePeruseMoney;
    public double getConsumePeruseMoney() {
        return consumePeruseMoney;
    }

    public void setConsumePeruseMoney(double consumePeruseMoney) {
        this.consumePeruseMoney = consumePeruseMoney;
    }

    private double consumeTicketMoney;
    public double getConsumeTicketMoney() {
        return consumeTicketMoney;
    }

    public void setConsumeTicketMoney(double consumeTicketMoney) {
        this.consumeTicketMoney = consumeTicketMoney;
    }

    /*
   积分
*/


    private double consumeScore;
    public double getConsumeScore() {
        return consumeScore;
    }

    public void setConsumeScore(double consumeScore) {
        this.consumeScore = consumeScore;
    }

    private double addScore;
    public double getAddScore() {
        return addScore;
    }

    public void setAddScore(double addScore) {
        this.addScore = addScore;
    }


    /*
       余额
     */
    private double balanceMoney;

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    /**
     * Remaining points, kept separate from balanceMoney above and from the consumeScore and
     * addScore movements.
     */
    private double balanceScore;

    public double getBalanceScore() {
        return balanceScore;
    }

    public void setBalanceScore(double balanceScore) {
        this.balanceScore = balanceScore;
    }

    public boolean isCrmSettle() {
        return isCrmSettle;
    }

    public void setCrmSettle(boolean crmSettle) {
        isCrmSettle = crmSettle;
    }


    private double discMoney;
    public double getDiscMoney() {
        return discMoney;
    }

    public void setDiscMoney(double discMoney) {
        this.discMoney = discMoney;
    }

    private double discTotal;
    public double getDiscTotal() {
        return discTotal;
    }

    public void setDiscTotal(double discTotal) {
        this.discTotal = discTotal;
    }

    /**
     * One PayWayInfo per payment line. It stays null until setPaywayList is called. The getter
     * returns the stored list itself, so a caller's changes to it show through here.
     */
    private List<PayWayInfo> paywayList;
    public List<PayWayInfo> getPaywayList() {
        return paywayList;
    }

    public void setPaywayList(List<PayWayInfo> paywayList) {
        this.paywayList = paywayList;
    }
}

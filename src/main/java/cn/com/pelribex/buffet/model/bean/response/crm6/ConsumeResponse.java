/*
 * Holds the reply to a consume call on top of Crm6BaseResponse. It carries the operation
 * identifiers, the account's new balance and points, and how the consumed amount is split. All
 * values are Strings bound by @SerializedName, so callers must parse any numbers, and any key the
 * reply omits stays null. Besides the fields in the doc comment, it also reads score and
 * buyTicketMoney.
 */
package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

/**
 * 消费相应
 */
public class ConsumeResponse extends Crm6BaseResponse {

    /**
     * operationId : string 流水
     * serialNo : string 提交成功后的流水号
     * leftMoney : string 最新余额
     * leftScore : string 最新积分

     * consumeMoney : string 本次消费总金额
     * consumeGiftMoney : string 其中消费赠送金额
     * consumeCathMoney : string 其中消费现金

     * subShopCode : string 子店号（nullible=true）
     */

    @SerializedName("operationId")
    private String operationId;
    @SerializedName("serialNo")
    private String serialNo;
    @SerializedName("leftMoney")
    private String leftMoney;
    @SerializedName("leftScore")
    private String leftScore;
    @SerializedName("consumeMoney")
    private String consumeMoney;
    @SerializedName("consumeGiftMoney")
    private String consumeGiftMoney;
    /**
     * Gson matches keys exactly, so only a key spelled consumeCathMoney fills this field; changing
     * the annotation text would change which key is read.
     */
    @SerializedName("consumeCathMoney")
    private String consumeCathMoney;
    @SerializedName("subShopCode")
    private String subShopCode;
    /**
     * score and buyTicketMoney have no entry in the doc comment above; they are read from keys of
     * the same names and are null when absent.
     */
    @SerializedName("score")
    private String score;

    @SerializedName("buyTicketMoney")
    private String buyTicketMoney;

    /**
     * Each getter returns the stored text unchanged and may return null; none parses or defaults a
     * value.
     */
    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getLeftMoney() {
        return leftMoney;
    }

    public void setLeftMoney(String leftMoney) {
        this.leftMoney = leftMoney;
    }

    public String getLeftScore() {
        return leftScore;
    }

    public void setLeftScore(String leftScore) {
        this.leftScore = leftScore;
    }

    public String getConsumeMoney() {
        return consumeMoney;
    }

    public void setConsumeMoney(String consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public String getConsumeGiftMoney() {
        return consumeGiftMoney;
    }

    public void setConsumeGiftMoney(String consumeGiftMoney) {
        this.consumeGiftMoney = consumeGiftMoney;
    }

    public String getConsumeCathMoney() {
        return consumeCathMoney;
    }

    public void setConsumeCathMoney(String consumeCathMoney) {
        this.consumeCathMoney = consumeCathMoney;
    }

    public String getSubShopCode() {
        return subShopCode;
    }

    public void setSubShopCode(String subShopCode) {
        this.subShopCode = subShopCode;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBuyTicketMoney() {
        return buyTicketMoney;
    }

    public void setBuyTicketMoney(String buyTicketMoney) {
        this.buyTicketMoney = buyTicketMoney;
    }
}

/*
 * Describes one coupon from card data: its number, name, face value, validity times, price, kind,
 * usage conditions and status, each bound to a JSON key as a String. It also keeps a boolean
 * isSelectable, which has no @SerializedName and is set through setSelectable rather than
 * documented as part of the reply. CardDetailBean holds two lists of these.
 */
package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

public class CouponBean {
    /**
     * ticketNo : string 注释：券号
     * ticketName : string 注释：券名（概述）
     * ticketMoney : string 注释：券面值
     * ticketBeginTime : string 注释：券有效期开始时间（hh:mm:ss）
     * ticketEndTime : string 注释：券有效期结束时间（hh:mm:ss）
     * iUseFlg : string 注释：是否消耗 0不消耗 1消耗
     * buyPrice : string 注释：购买价格
     * kindId : string 注释：券种id
     * limitMoney : string 注释：券使用条件
     * isitemFlag : string 注释：商品级别使用参数 0消费满金额 1商品级别
     * itemCode : string 注释：消费的商品（逗号分割）
     * consumeLimitType : string 注释：有效次数
     * cardStatus : string 注释：券状态
     */

    @SerializedName("ticketNo")
    private String ticketNo;
    @SerializedName("ticketName")
    private String ticketName;
    @SerializedName("ticketMoney")
    private String ticketMoney;
    @SerializedName("ticketBeginTime")
    private String ticketBeginTime;
    @SerializedName("ticketEndTime")
    private String ticketEndTime;
    @SerializedName("iUseFlg")
    private String iUseFlg;
    @SerializedName("buyPrice")
    private String buyPrice;
    /**
     * Gson matches keys case-sensitively, so only a key spelled exactly kindID fills this field;
     * the accessors follow that spelling as getKindID and setKindID.
     */
    @SerializedName("kindID")
    private String kindID;
    @SerializedName("limitMoney")
    private String limitMoney;
    @SerializedName("isitemFlag")
    private String isitemFlag;
    /**
     * Several codes share one comma-separated string, so split on "," to get each one; for
     * example, "A1,B2" yields two codes.
     */
    @SerializedName("itemCode")
    private String itemCode;
    @SerializedName("consumeLimitType")
    private String consumeLimitType;
    @SerializedName("cardStatus")
    private String cardStatus;

    //扩展字段
    private boolean isSelectable;//是否可用

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney(String ticketMoney) {
        this.ticketMoney = ticketMoney;
    }

    public String getTicketBeginTime() {
        return ticketBeginTime;
    }

    public void setTicketBeginTime(String ticketBeginTime) {
        this.ticketBeginTime = ticketBeginTime;
    }

    public String getTicketEndTime() {
        return ticketEndTime;
    }

    public void setTicketEndTime(String ticketEndTime) {
        this.ticketEndTime = ticketEndTime;
    }

    /**
     * The accessors keep the field's lowercase leading i, as getiUseFlg and setiUseFlg. Compare
     * the value with "1".equals(...) so that a null field reads as false rather than throwing.
     */
    public String getiUseFlg() {
        return iUseFlg;
    }

    public void setiUseFlg(String iUseFlg) {
        this.iUseFlg = iUseFlg;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getKindID() {
        return kindID;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(String limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getIsitemFlag() {
        return isitemFlag;
    }

    public void setIsitemFlag(String isitemFlag) {
        this.isitemFlag = isitemFlag;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getConsumeLimitType() {
        return consumeLimitType;
    }

    public void setConsumeLimitType(String consumeLimitType) {
        this.consumeLimitType = consumeLimitType;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}

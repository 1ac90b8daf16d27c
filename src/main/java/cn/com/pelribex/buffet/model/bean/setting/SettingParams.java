/*
 * Holds store ordering settings as plain fields: service mode, deposit mode and amount, barcode
 * and member options, coupon write-off, weighing-scale barcode layout and the bill window flag.
 * Mode switches are int codes whose 0 and 1 values carry the meanings given in the field comments.
 * A fresh instance has every int at 0, depositAmount at 0.0 and every String at null.
 */
package cn.com.pelribex.buffet.model.bean.setting;

public class SettingParams {

    private int isSelfService;//是否自助点餐:0.授权人点餐  1.自助点餐

    private int depositType;//是否押金:0.无押金模式  1.押金模式
    /**
     * Read together with depositType. The value is in yuan as stored, with no rounding here.
     */
    private double depositAmount;//押金金额,单位:元

    /**
     * Stored as an int although the note describes it as a boolean: 1 stands for true and 0 for
     * false.
     */
    private int enableMultiItemBarcode;//扫码点餐单位 false 为 0，true 为 1
    private String memberOrdering;//会员开启点餐
    private String isExecMemberPrice;//是否执行会员价

    /**
     * Defaults to 0, so coupons are not written off unless the setting is loaded as 1.
     */
    private int isWriteOffMTDPTicket;//散客优惠券消费后是否核销:0.不需要核销  1.需要核销

    /**
     * The five scale fields describe positions and lengths inside a scale barcode but are kept as
     * Strings. Callers must parse them to numbers and handle null or non-numeric text themselves.
     */
    private String scaleItemCodeStart;//秤商品条码起始位置
    private String scaleItemCodeLength;//秤商品条码长度
    private String scaleItemQuantityStart;//秤商品数量起始位置
    private String scaleItemQuantityLength;//秤商品数量长度
    private String scaleItemQuantityIntegerLength;//秤商品数量整数部分长度

    /**
     * An int flag for the bill window, 0 until set.
     */
    private int startSettleConnectedCanyin;//账单窗启用

    public int getIsSelfService() {
        return isSelfService;
    }

    public void setIsSelfService(int isSelfService) {
        this.isSelfService = isSelfService;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public int getEnableMultiItemBarcode() {
        return enableMultiItemBarcode;
    }

    public void setEnableMultiItemBarcode(int enableMultiItemBarcode) {
        this.enableMultiItemBarcode = enableMultiItemBarcode;
    }

    public String getMemberOrdering() {
        return memberOrdering;
    }

    public void setMemberOrdering(String memberOrdering) {
        this.memberOrdering = memberOrdering;
    }

    /**
     * This pair and getIsExecMemberPrice/setIsExecMemberPrice below both read and write the same
     * isExecMemberPrice field, so a value set through either pair shows through both.
     */
    public String isExecMemberPrice() {
        return isExecMemberPrice;
    }

    public void setExecMemberPrice(String execMemberPrice) {
        isExecMemberPrice = execMemberPrice;
    }

    public int getIsWriteOffMTDPTicket() {
        return isWriteOffMTDPTicket;
    }

    public void setIsWriteOffMTDPTicket(int isWriteOffMTDPTicket) {
        this.isWriteOffMTDPTicket = isWriteOffMTDPTicket;
    }

    public String getIsExecMemberPrice() {
        return isExecMemberPrice;
    }

    public void setIsExecMemberPrice(String isExecMemberPrice) {
        this.isExecMemberPrice = isExecMemberPrice;
    }

    public String getScaleItemCodeStart() {
        return scaleItemCodeStart;
    }

    public void setScaleItemCodeStart(String scaleItemCodeStart) {
        this.scaleItemCodeStart = scaleItemCodeStart;
    }

    public String getScaleItemCodeLength() {
        return scaleItemCodeLength;
    }

    public void setScaleItemCodeLength(String scaleItemCodeLength) {
        this.scaleItemCodeLength = scaleItemCodeLength;
    }

    public String getScaleItemQuantityStart() {
        return scaleItemQuantityStart;
    }

    public void setScaleItemQuantityStart(String scaleItemQuantityStart) {
        this.scaleItemQuantityStart = scaleItemQuantityStart;
    }

    public String getScaleItemQuantityLength() {
        return scaleItemQuantityLength;
    }

    public void setScaleItemQuantityLength(String scaleItemQuantityLength) {
        this.scaleItemQuantityLength = scaleItemQuantityLength;
    }

    public String getScaleItemQuantityIntegerLength() {
        return scaleItemQuantityIntegerLength;
    }

    public void setScaleItemQuantityIntegerLength(String scaleItemQuantityIntegerLength) {
        this.scaleItemQuantityIntegerLength = scaleItemQuantityIntegerLength;
    }

    public int getStartSettleConnectedCanyin() {
        return startSettleConnectedCanyin;
    }

    public void setStartSettleConnectedCanyin(int startSettleConnectedCanyin) {
        this.startSettleConnectedCanyin = startSettleConnectedCanyin;
    }
}

/*
 * Holds the fields of an undo request for an earlier card transaction: the operating card number
 * and its password, the transaction serial number, the third-party payment serial and the
 * operation-area data. All six fields are Strings that default to null, and the class adds nothing
 * beyond plain accessors.
 */
package cn.com.pelribex.buffet.model.bean.request.crm6;

public class UndoRequestBean {
    /**
     * <controlCard>操作卡号</controlCard>
     *   <password>卡密码</password>
     *   <businessNo>交易流水号</businessNo>
     *   <paySerialNo>第三方支付流水</paySerialNo >
     *   <operationeareaType>操作区域分类</operationeareaType>
     *   <operationeareaContent>操作区域内容</operationeareaContent>
     */

    private String businessNo;
    /**
     * controlCard holds the card number from the tag of the same name above; as text, it keeps any
     * leading zeros.
     */
    private String controlCard;
    private String operationeareaContent;
    private String operationeareaType;
    /**
     * The password is stored as the caller passed it; no masking or encoding happens in this bean.
     */
    private String password;
    private String paySerialNo;

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getControlCard() {
        return controlCard;
    }

    public void setControlCard(String controlCard) {
        this.controlCard = controlCard;
    }

    public String getOperationeareaContent() {
        return operationeareaContent;
    }

    public void setOperationeareaContent(String operationeareaContent) {
        this.operationeareaContent = operationeareaContent;
    }

    public String getOperationeareaType() {
        return operationeareaType;
    }

    public void setOperationeareaType(String operationeareaType) {
        this.operationeareaType = operationeareaType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPaySerialNo() {
        return paySerialNo;
    }

    public void setPaySerialNo(String paySerialNo) {
        this.paySerialNo = paySerialNo;
    }
}

/*
 * Asks for member prices on a bill, keyed by text bsId and bsNo, for the card number and crm type
 * id given, with the checked tickets and the actual pay as a double.
 */
package cn.com.pelribex.buffet.model.bean.request;

import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;

import java.util.List;

public class MemberPriceRequest extends BaseRequest {
    private String bsId;
    private String bsNo;
    private String cardNo;
    private String crmTypeId;
    /**
     * Int flag that stays 0 unless set; SettleRequest and YuanBaoPayRequest carry a field of the
     * same name.
     */
    private int isMemberprice;
    /**
     * An int type code, 0 unless setType is called.
     */
    private int type;
    private List<AddTicketBean> mtParams;
    private double actualPay;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public void setBsNo(String bsNo) {
        this.bsNo = bsNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCrmTypeId(String crmTypeId) {
        this.crmTypeId = crmTypeId;
    }

    public void setIsMemberprice(int isMemberprice) {
        this.isMemberprice = isMemberprice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMtParams(List<AddTicketBean> mtParams) {
        this.mtParams = mtParams;
    }

    public void setActualPay(double actualPay) {
        this.actualPay = actualPay;
    }
}

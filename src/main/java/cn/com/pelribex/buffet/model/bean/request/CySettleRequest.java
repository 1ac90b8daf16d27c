/*
 * Settle body for a bill keyed by numeric tokenId and bsId plus text bsNo: the deposit, taken
 * money and last total, a selfService flag, member pay data, checked tickets as AddTicketBean, a
 * list of pay ways and a modify time. PreSettleRequest extends it, so any field added here also
 * goes into every pre-settle body.
 */
package cn.com.pelribex.buffet.model.bean.request;

import cn.com.pelribex.buffet.model.bean.data.PayCrmDataCy;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;

import java.util.List;

public class CySettleRequest extends BaseRequest {
    private long tokenId;
    private long bsId;
    private String bsNo;
    private double buffetDeposit;
    private boolean selfService;
    private double takeMoney;
    private double lastTotal;
    /**
     * Member pay data in the form this settle uses; SettleRequest and YuanBaoPayRequest hold a
     * PayCrmData instead.
     */
    private PayCrmDataCy crms;
    private List<AddTicketBean> mtParams;
    /**
     * The only list with a getter; it returns the held list itself, so pay ways added to it after
     * setPaywayList become part of the request.
     */
    private List<JuHePayWayBean> paywayList;
    private long modifyTime;

    public void setTokenId(long tokenId) {
        this.tokenId = tokenId;
    }

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    public void setBsNo(String bsNo) {
        this.bsNo = bsNo;
    }

    public void setBuffetDeposit(double buffetDeposit) {
        this.buffetDeposit = buffetDeposit;
    }

    public void setSelfService(boolean selfService) {
        this.selfService = selfService;
    }

    public void setTakeMoney(double takeMoney) {
        this.takeMoney = takeMoney;
    }

    public void setLastTotal(double lastTotal) {
        this.lastTotal = lastTotal;
    }

    public void setCrms(PayCrmDataCy crms) {
        this.crms = crms;
    }

    public void setMtParams(List<AddTicketBean> mtParams) {
        this.mtParams = mtParams;
    }

    public List<JuHePayWayBean> getPaywayList() {
        return paywayList;
    }

    public void setPaywayList(List<JuHePayWayBean> paywayList) {
        this.paywayList = paywayList;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}

/*
 * Mutable holder for one settlement result: a queue number, a QR code string, a pay-bar query
 * response, a subtotal and a list of pay-way entries. Each setter stores the reference or value it
 * is given and each getter returns it as is, with no copying or validation.
 */
package cn.com.pelribex.buffet.model.bean.data;

import cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.bean.response.PayWayInfo;

import java.util.List;

public class SettleSuccessInfo {
    private String queueNo;
    private String qrCode;
    private PayBarQueryResponse data;
    /**
     * Kept as a double, so money sums built from it carry binary floating-point rounding; the
     * value is 0.0 until set.
     */
    private double ticketLastSubTotal;
    /**
     * The getter returns the same list the setter received, so later changes made by a caller show
     * up here; the field is null until set.
     */
    private List<PayWayInfo> ticketInfos;

    public String getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public PayBarQueryResponse getData() {
        return data;
    }

    public void setData(PayBarQueryResponse data) {
        this.data = data;
    }

    public double getTicketLastSubTotal() {
        return ticketLastSubTotal;
    }

    public void setTicketLastSubTotal(double ticketLastSubTotal) {
        this.ticketLastSubTotal = ticketLastSubTotal;
    }

    public List<PayWayInfo> getTicketInfos() {
        return ticketInfos;
    }

    public void setTicketInfos(List<PayWayInfo> ticketInfos) {
        this.ticketInfos = ticketInfos;
    }
}

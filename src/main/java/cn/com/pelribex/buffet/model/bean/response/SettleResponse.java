/*
 * Holds the result of a settlement: a QR code string, a queue number, a ticketLastSubTotal amount
 * and the list of tickets, each stored as a PayWayInfo.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import java.util.List;

public class SettleResponse extends BaseHttpData {
    private String qrCode;
    private String queueNo;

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

    private double ticketLastSubTotal;
    public double getTicketLastSubTotal() {
        return ticketLastSubTotal;
    }

    public void setTicketLastSubTotal(double ticketLastSubTotal) {
        this.ticketLastSubTotal = ticketLastSubTotal;
    }

    /**
     * Reuses PayWayInfo, so names read through getPaywayName gain the "抵用" suffix for voucher
     * names, just as in payment lists.
     */
    private List<PayWayInfo> ticketInfos;

    public List<PayWayInfo> getTicketInfos() {
        return ticketInfos;
    }

    public void setTicketInfos(List<PayWayInfo> ticketInfos) {
        this.ticketInfos = ticketInfos;
    }
}

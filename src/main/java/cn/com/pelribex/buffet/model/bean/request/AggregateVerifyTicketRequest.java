/*
 * Gathers the fields of a ticket verify call on top of BaseRequest. These are the ticket code and
 * count, the ticket data from a check, several amounts, channel and type codes, the items the
 * ticket applies to and the pay ways. Every field has a setter and none has a getter here.
 */
package cn.com.pelribex.buffet.model.bean.request;

import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.AggregateTicketResponse;

import java.util.List;

public class AggregateVerifyTicketRequest extends BaseRequest {
    private String bsId;
    private String ticketCode;
    private int ticketCount;
    /**
     * Holds CanAddItem rows from AggregateTicketResponse, so data from a ticket response can be
     * passed on here as it came.
     */
    private List<AggregateTicketResponse.CanAddItem> ticketAllParam;
    private double ticketValue;
    private String channel;
    private int ticketComeFrom;
    private int verifyType;
    private long pointId;
    private String userId;
    /**
     * Items as AggregateCanUseItem, whose only field is lastSubtotal.
     */
    private List<AggregateCanUseItem> useItems;
    private List<JuHePayWayBean> paywayList;
    /**
     * A long; this class sets no unit for it.
     */
    private long modifyTime;
    /**
     * mealTotal, takeMoney and lastTotal are independent doubles; nothing here checks how they
     * relate.
     */
    private double mealTotal;
    private double takeMoney;
    private double lastTotal;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTicketAllParam(List<AggregateTicketResponse.CanAddItem> ticketAllParam) {
        this.ticketAllParam = ticketAllParam;
    }

    public void setTicketValue(double ticketValue) {
        this.ticketValue = ticketValue;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTicketComeFrom(int ticketComeFrom) {
        this.ticketComeFrom = ticketComeFrom;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUseItems(List<AggregateCanUseItem> useItems) {
        this.useItems = useItems;
    }

    public void setPaywayList(List<JuHePayWayBean> paywayList) {
        this.paywayList = paywayList;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setMealTotal(double mealTotal) {
        this.mealTotal = mealTotal;
    }

    public void setTakeMoney(double takeMoney) {
        this.takeMoney = takeMoney;
    }

    public void setLastTotal(double lastTotal) {
        this.lastTotal = lastTotal;
    }
}

/*
 * Holds the result of adding an order. It carries the order identifiers, a price breakdown, the
 * line items and the coupons applied, plus payment values from the member and aggregated-payment
 * interfaces. It extends BaseHttpData and adds only fields with getters and setters. Only
 * getOtherPaywayList does any work, creating its list on first use. All amounts are doubles, and
 * nothing here computes them, so the relation between totalPrice, prePrice, dismoney, discMoney
 * and receivePrice depends entirely on whoever fills the object.
 */
package cn.com.pelribex.buffet.model.bean.response.addorder;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;

import java.util.ArrayList;
import java.util.List;

public class AddOrderResponse extends BaseHttpData {
    private String orderCode;
    private double totalPrice;//总价
    private double prePrice;//总加价
    private double receivePrice;//实付价格


    /**
     * Each amount below is stored exactly as set, with no rounding, so any two-decimal display or
     * comparison has to happen in the caller.
     */
    private double dismoney;//折扣金额

    private String bsNo;//点菜单号
    private String bsId;//id



    /**
     * Unlike otherPaywayList, this list and mtParams have plain getters, so they return null until
     * something sets them; check for null before iterating.
     */
    private List<ItemListBean> itemList;

    private List<AddTicketBean> mtParams;//兆头券


    /**
     * dismoney and discMoney differ only in the case of one letter but are separate fields with
     * separate accessors; setting one leaves the other unchanged.
     */
    private double discMoney;//已经折扣的金额

    private double deposit;//保证金

    //============会员接口==============
    private String crmTimeStamp;//crm7流水

    /**
     * The setter overwrites rather than adds, so summing several coupons is the caller's job:
     * coupons worth 10 and 5 need setTicketDeductPrice(15).
     */
    private double ticketDeductPrice;        //兆头券抵扣金额,多个此项累加
    private double afterTicketToPay;    //兆头券抵扣后还需要支付金额
    private List<JuHePayWayBean> otherPaywayList;  //聚合支付接口返回的多余支付金额支付方式

    /**
     * The explicit 0 matches the default a double field would have anyway.
     */
    private double juHeTicketDeductPrice = 0;//聚合兆头券抵扣后，剩余应付价格

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(double prePrice) {
        this.prePrice = prePrice;
    }


    public double getReceivePrice() {
        return receivePrice;
    }

    public void setReceivePrice(double receivePrice) {
        this.receivePrice = receivePrice;
    }

    public String getBsNo() {
        return bsNo;
    }

    public void setBsNo(String bsNo) {
        this.bsNo = bsNo;
    }

    public String getBsId() {
        return bsId;
    }

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }


    public List<AddTicketBean> getMtParams() {
        return mtParams;
    }

    public void setMtParams(List<AddTicketBean> mtParams) {
        this.mtParams = mtParams;
    }


    public double getDismoney() {
        return dismoney;
    }

    public void setDismoney(double dismoney) {
        this.dismoney = dismoney;
    }

    public String getCrmTimeStamp() {
        return crmTimeStamp;
    }

    public void setCrmTimeStamp(String crmTimeStamp) {
        this.crmTimeStamp = crmTimeStamp;
    }

    public double getDiscMoney() {
        return discMoney;
    }

    public void setDiscMoney(double discMoney) {
        this.discMoney = discMoney;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getTicketDeductPrice() {
        return ticketDeductPrice;
    }

    public void setTicketDeductPrice(double ticketDeductPrice) {
        this.ticketDeductPrice = ticketDeductPrice;
    }

    public double getAfterTicketToPay() {
        return afterTicketToPay;
    }

    public void setAfterTicketToPay(double afterTicketToPay) {
        this.afterTicketToPay = afterTicketToPay;
    }

    /**
     * Creates an empty ArrayList on first call and stores it in the field, so this never returns
     * null and items added to the returned list stay in this object. After
     * setOtherPaywayList(null), the next call creates a fresh empty list.
     */
    public List<JuHePayWayBean> getOtherPaywayList() {

        if(otherPaywayList == null) {
            otherPaywayList = new ArrayList<>( );
        }
        return otherPaywayList;
    }

    public void setOtherPaywayList(List<JuHePayWayBean> otherPaywayList) {
        this.otherPaywayList = otherPaywayList;
    }

    public double getJuHeTicketDeductPrice() {
        return juHeTicketDeductPrice;
    }

    public void setJuHeTicketDeductPrice(double juHeTicketDeductPrice) {
        this.juHeTicketDeductPrice = juHeTicketDeductPrice;
    }
}

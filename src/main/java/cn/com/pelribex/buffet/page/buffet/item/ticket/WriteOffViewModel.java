/*
 * Holds the amount logic for the write-off screen on top of PayTypeViewModel.
 * calculateTicketDeduct totals what the order's tickets take off and stores it on the order.
 * expandTickets turns counted tickets into one deep copy per unit for display, and
 * getAfterChangePrice reads the adjusted order total carried on the first ticket.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.app.Application;

import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.pay.type.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;

public class WriteOffViewModel extends PayTypeViewModel {

    public WriteOffViewModel(Application application) {
        super(application);
    }

    //优惠券总金额
    public double calculateTicketDeduct(AddOrderResponse orderResponse) {
        double total = 0;
        // A null ticket list gives a total of 0, which is still written to the order.
        if (orderResponse.getMtParams() != null) {
            for (AddTicketBean response : orderResponse.getMtParams()) {
                double price = 0.0;
                // Types other than 1, 2 and 3 deduct their face value per unit, so value 10 and
                // count 3 give 30.
                if (response.getTicketType() != 1 && response.getTicketType() != 2 && response.getTicketType() != 3) {
                    price += response.getTicketValue() * response.getCount();
                } else {
                    // Types 1 to 3 deduct, for each item, the lower of item price and ticket
                    // value, then multiply by count: value 20, items at 15 and 30 and count 2 give
                    // (15 + 20) × 2 = 70.
                    for (AddTicketBean.AddTicketItem item : response.getItemList()) {
                        if (item.getPrice() >= response.getTicketValue()) {
                            price += response.getTicketValue();
                        } else {
                            price += item.getPrice();
                        }
                    }
                    price *= response.getCount();
                }
                total += price;
            }
        }
        LogUtil.logError("TicketDeductPrice---->" + total);
        AppLog.logBuffetPay("TicketDeductPrice: " + total);
        orderResponse.setTicketDeductPrice(total);
        return total;
    }

    @SuppressWarnings("unchecked")
    public List<AddTicketBean> expandTickets(List<AddTicketBean> tickets) {
        List<AddTicketBean> list = new ArrayList<>();
        for (AddTicketBean response : tickets) {
            for (int i = 0; i < response.getCount(); i++) {
                // Each copy keeps the original count, so a count-3 ticket yields three entries
                // that each still carry count 3.
                list.add(copyTicket(response));
            }
        }
        return list;
    }

    private AddTicketBean copyTicket(AddTicketBean ticket) {
        AddTicketBean copy = new AddTicketBean();
        copy.setBizType(ticket.getBizType());
        copy.setCount(ticket.getCount());
        copy.setDealId(ticket.getDealId());
        copy.setStartDate(ticket.getStartDate());
        copy.setEndDate(ticket.getEndDate());
        copy.setTicketCode(ticket.getTicketCode());
        copy.setTicketName(ticket.getTicketName());
        copy.setTicketValue(ticket.getTicketValue());
        copy.setTicketType(ticket.getTicketType());
        // The item list is rebuilt with new item objects, so changing the copies' items does not
        // touch the order's ticket beans.
        copy.setItemList(new ArrayList<>());
        for (AddTicketBean.AddTicketItem item : ticket.getItemList()) {
            AddTicketBean.AddTicketItem item1 = new AddTicketBean.AddTicketItem();
            item1.setCount(item.getCount());
            item1.setItemId(item.getItemId());
            item1.setItemSizeId(item.getItemSizeId());
            item1.setItemName(item.getItemName());
            item1.setPrice(item.getPrice());
            copy.getItemList().add(item1);
        }
        return copy;
    }

    public Double getAfterChangePrice(AddOrderResponse orderResponse) {

        if (orderResponse.getMtParams() != null) {
            // Only the first ticket is read; the result is null when the list is null or empty.
            for (AddTicketBean response : orderResponse.getMtParams()) {
                return response.getAfterChangeTotalPrice();
            }
        }
        return null;
    }
}

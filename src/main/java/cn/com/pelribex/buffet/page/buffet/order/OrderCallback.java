/*
 * Lets the order fragment ask its parent fragment to re-add, remove or re-check order items and to
 * redraw the order view.
 */
package cn.com.pelribex.buffet.page.buffet.order;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;

public interface OrderCallback extends AttachHost {

    public void addTicketItem(long id, long itemId, String ticketBeanString);

    public void addOrderItem(long id, long itemId);

    public void showTicketCheck(CheckMTTicketResponse ticket, boolean isPopup);

    public void removeItem(long itemId);

    public void refreshOrderView();
}

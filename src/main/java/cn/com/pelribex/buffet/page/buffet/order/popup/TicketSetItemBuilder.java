/*
 * Turns a stored ticket's JSON into the list of set-meal components shown in the edit popup.
 */
package cn.com.pelribex.buffet.page.buffet.order.popup;

import cn.com.pelribex.buffet.model.bean.proxy.SimpleSetmealItem;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TicketSetItemBuilder {

  /**
   * The single row takes its item id, size id and name from the selected ticket order in the
   * parsed JSON, a fixed count of 1 and an empty method text. The returned list therefore always
   * holds exactly one entry.
   */
  public List<SimpleSetmealItem> buildTicketItems(long ticketItemId, String ticketItemName,
      String ticketBeanString) {
    Gson gson = new Gson();
    CheckMTTicketResponse ticketResponse = gson.fromJson(ticketBeanString,
        CheckMTTicketResponse.class);
    List<SimpleSetmealItem> setmealItems = new ArrayList<>();

    SimpleSetmealItem setmealItem = new SimpleSetmealItem();
    setmealItem.setItemId(ticketResponse.getSelectedTicketOrder().getItemId());
    setmealItem.setSizeId(ticketResponse.getSelectedTicketOrder().getItemSizeId());
    setmealItem.setName(ticketResponse.getSelectedTicketOrder().getItemName());
    setmealItem.setNumber(1);
    setmealItem.setMethodText("");

    setmealItems.add(setmealItem);
    return setmealItems;
  }
}

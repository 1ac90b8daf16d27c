/*
 * Pay view contract that adds showing the order result, reading the current order response and
 * refreshing the order.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.page.pay.PayView;

public interface CrmPayView extends PayView {

    void showAddOrderResult(AddOrderResponse orderResponse);

    AddOrderResponse getOrderResponse();

    void refreshOrder();
}

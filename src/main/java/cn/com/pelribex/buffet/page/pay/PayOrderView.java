package cn.com.pelribex.buffet.page.pay;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;

/**
 * Supplies the order response and receives yuan bao requests, pay messages, paying state and
 * codes.
 */
public interface PayOrderView extends AttachHost {
    void showYuanBaoRequest(final YuanBaoPayRequest request);
    void showPayMessage(final String payMsg);
    void setPaying(boolean paying);
    void showPayCode(String payCode);
    AddOrderResponse getOrderResponse();
    void onPayCompleted();
}

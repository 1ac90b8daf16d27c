package cn.com.pelribex.buffet.page.pay;

import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;

/**
 * Supplies the order response and receives yuan bao requests, scanned pay codes, paying state and
 * orders found already paid.
 */
public interface PayOrderView extends AttachHost {
    void showYuanBaoRequest(final YuanBaoPayRequest request);
    void onPayCodeScanned(final String payCode);
    void setPaying(boolean paying);
    void onOrderAlreadyPaid(String bsNo);
    AddOrderResponse getOrderResponse();
    void onPayCompleted();
}

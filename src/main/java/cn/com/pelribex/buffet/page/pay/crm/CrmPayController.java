package cn.com.pelribex.buffet.page.pay.crm;

import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.page.pay.PayView;

import java.util.List;

/**
 * The host of CrmSelectFragment must implement this, because attachHost casts the host to this
 * type.
 */
public interface CrmPayController extends PayView {

    /**
     * Starts payment with the given pay way id.
     */
    void startPayment(int paywayId, boolean groupPay);

    /**
     * CrmSelectFragment reads bsId, receive price and deposit from this response while setting up
     * its view.
     */
    AddOrderResponse getOrderResponse();

    /**
     * The fragment passes true for isSelectedByType when a ticket check returns.
     */
    void applyTicket(CheckMTTicketResponse result, boolean isSelectedByType);

    /**
     * Applies the queried member card.
     *
     * @param cardBean
     */
    void applyCard(CardDetailBean cardBean);

    /**
     * Submits a scanned ticket code.
     *
     * @param code
     */
    void submitCode(String code, boolean groupPay);

    /**
     * Shows the JuHe pay ways to choose from.
     *
     * @param juHePayWayBeans
     */
    void showPayWays(List<JuHePayWayBean> juHePayWayBeans);

    /**
     * Shows the JuHe pay ways together with the amount still to pay.
     *
     * @param juHePayWayBeans
     * @param tobePayAmount
     */
    void showPayWaysWithAmount(List<JuHePayWayBean> juHePayWayBeans, double tobePayAmount);

    void queryCard(String cardNo);

    void confirmPay();

    void startBankPay();

    void cancelPay();
}

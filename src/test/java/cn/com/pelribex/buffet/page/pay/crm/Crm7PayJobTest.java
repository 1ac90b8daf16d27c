package cn.com.pelribex.buffet.page.pay.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.crm7.RevokeRequest;
import cn.com.pelribex.buffet.model.config.Crm7Config;
import cn.com.pelribex.buffet.model.http.crm7.Crm7Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7ResultFlatMap;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/**
 * A CRM7 member pays through the H5 member page. The page is an outside web page at a fixed address that
 * nothing here serves, so the test plays its part over the page's bridge (JsCRM7); the calls the app makes itself
 * (memberprice, the CRM7 consume, the settle) go to the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Crm7PayJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void memberPaysPartOfTheBillFromTheBalanceAndTheTradeRevokesOnce() throws Exception {
        servers = app.setUpKiosk();
        servers.crm.data.addProperty("crmType", 2);      // the shop's members are on CRM7
        BuffetPrefs.setEnableCrm(true);                   // staff switch "member card pay" on
        app.bindPayServices();
        app.launch();
        app.next(20000);
        Activity pay = app.orderAndPay("鱼香肉丝");      // 25.00 (promotion price)
        assertTrue(pay instanceof PayActivity);

        // member card, then the card's code from the scanner
        app.tapText(pay.findViewById(R.id.rv_list), pay.getString(R.string.crm_pay));
        ((EditText) pay.findViewById(R.id.et_barcode)).setText("8800001\n");
        app.until(2000, () -> false);

        // the member page opens at its fixed outside address
        WebView web = pay.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals("https://member-new.example/#/tv", page.getLastLoadedUrl());

        // the page's part: it asks for the data, reads the card, then is told the price
        Crm7ViewModel.JsBridge bridge = (Crm7ViewModel.JsBridge) page.getJavascriptInterface("JsCRM7");
        bridge.getData();
        app.idle();
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("\"cardNo\":\"8800001\""));
        bridge.calcPrice("8800001", "2", "250");
        assertTrue(app.until(5000, () -> page.getLastLoadedUrl().startsWith("javascript:setPrice(")));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("\"billRealMoney\":25.0"));
        // the card covers the bill: a 5.00 coupon and 20.00 of the balance
        bridge.notifyNeedPay("{\"extraMoney\":0,\"cardBalance\":250,\"cancelMemberPrice\":false}");
        app.idle();
        pay.findViewById(R.id.group_ok).performClick();
        app.idle();
        assertEquals("javascript:notifyPreConsume({\"disableUseBalance\":true,\"useBalance\":true});", page.getLastLoadedUrl());
        bridge.consumeScc("{\"shopId\":\"20001\",\"terminalCode\":\"1000000718\",\"device\":\"bigScreen\",\"cardNo\":\"8800001\","
                + "\"password\":\"123456\",\"billRealMoney\":25,\"consumeMoney\":20,\"allVoucherAmount\":5,\"voucherConverMoney\":5,"
                + "\"cardAllMoney\":20,\"couponUsedJson\":\"[{\\\"couponId\\\":7700002,\\\"couponCode\\\":7700002,\\\"value\\\":5}]\"}");

        // the app consumes on CRM7 and settles the bill with the member payment
        PosServer.Bill bill = servers.pos.bills.values().iterator().next();
        assertTrue(app.until(20000, () -> "settled".equals(bill.state)));
        assertEquals(230.0, servers.crm.balance("8800001"), 0.001);
        JsonObject crmData = bill.payments.get(0).getAsJsonObject().getAsJsonObject("crmData");
        assertEquals(20.0, crmData.get("moneyBalance").getAsDouble(), 0.001);
        app.until(2000, () -> false);
        assertNotNull(AppDriver.withText(pay.getWindow().getDecorView(), pay.getString(R.string.pay_success)));

        // the trade is revoked through the app's CRM7 client: once, then refused
        Crm7Config config = new Crm7Config();
        Crm7Request<RevokeRequest> revoke = new Crm7Request<>();
        revoke.setAppId(config.appId);
        revoke.setCompanyId(config.companyId);
        RevokeRequest trade = new RevokeRequest();
        trade.setCrmTsCode(Long.parseLong(crmData.get("crmPayId").getAsString()));
        revoke.setData(trade);
        Crm7Client.getInstance().getCrm7Service().revoke(revoke).flatMap(Crm7ResultFlatMap::resultNullContent).blockingFirst();
        assertEquals(250.0, servers.crm.balance("8800001"), 0.001);
        try {
            Crm7Client.getInstance().getCrm7Service().revoke(revoke).flatMap(Crm7ResultFlatMap::resultNullContent).blockingFirst();
            throw new AssertionError("a second revoke went through");
        } catch (RuntimeException refused) {
            assertTrue(String.valueOf(refused.getMessage()), String.valueOf(refused.getMessage()).contains("已撤销"));
        }
        assertEquals(250.0, servers.crm.balance("8800001"), 0.001);
    }
}

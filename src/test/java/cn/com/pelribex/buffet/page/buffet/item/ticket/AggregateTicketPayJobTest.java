/*
 * Turns on the shop setting to settle through Canyin and the aggregate settle preference, orders a
 * cola, then pays with an aggregate ticket code on the pay page and checks the POS settlement. The
 * Bill object taken from the POS map is polled in place until its state becomes settled, then its
 * last payment is inspected for the pay way the ticket produced.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** An aggregate (group-buy) ticket used at payment (AggregateTicketFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AggregateTicketPayJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void aggregateTicketCoversTheBillInAShopSettlingThroughCanyin() throws Exception {
        servers = app.setUpKiosk();
        servers.pos.shop.getAsJsonObject("docversion").getAsJsonObject("settings").addProperty("startSettleConnectedCanyin", 1);
        BuffetPrefs.setAggregateSettle(true);             // staff switch "aggregate settle" on
        app.bindPayServices();
        app.launch();
        app.next(20000);
        FragmentActivity pay = (FragmentActivity) app.orderAndPay("可乐");

        app.tapText(pay.findViewById(R.id.rv_list), pay.getString(R.string.aggregate_ticket));
        ((EditText) pay.findViewById(R.id.et_barcode)).setText("8800990001");

        // the 15.00 group-buy ticket covers the 6.00 bill, which settles (v2) with the ticket as its pay way
        PosServer.Bill bill = servers.pos.bills.values().iterator().next();
        // The bill was fetched before settling, so this rereads the same object's state until the
        // POS marks it settled.
        assertTrue(app.until(20000, () -> "settled".equals(bill.state)));
        assertTrue(servers.pos.usedTickets.contains("8800990001"));
        // The settling request is the last payment recorded; its first pay way must be the ticket.
        JsonObject way = bill.payments.get(bill.payments.size() - 1).getAsJsonObject().getAsJsonArray("paywayList").get(0).getAsJsonObject();
        // The ticket pays only the bill's 6.00, not its 15.00 face value.
        assertEquals(6.0, way.get("payMoney").getAsDouble(), 0.001);
        assertEquals("团购券", way.get("paywayName").getAsString());
        app.until(2000, () -> false);
        // After a two-second wait the page must show the pay-success text anywhere in its window.
        assertNotNull(AppDriver.withText(pay.getWindow().getDecorView(), pay.getString(R.string.pay_success)));
    }
}

/*
 * Orders a cola, pays with a ticket code entered on the pay page, and checks both the ticket
 * fragment's success text and the settlement the POS recorded. The settlement must carry the
 * ticket code and no online amount, and the POS must list the code as used.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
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
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** A Meituan ticket used at payment (WriteOffTicketFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeituanTicketPayJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void meituanTicketPaysTheColaItIsFor() throws Exception {
        servers = app.setUpKiosk();
        app.bindPayServices();
        app.launch();
        app.next(20000);
        FragmentActivity pay = (FragmentActivity) app.orderAndPay("可乐");

        // Meituan ticket, then the ticket's code from the scanner
        app.tapText(pay.findViewById(R.id.rv_list), pay.getString(R.string.meituan_ticket));
        ((EditText) pay.findViewById(R.id.et_barcode)).setText("1234567890");

        // the shop accepts the ticket for the cola: nothing is left to pay and the bill settles with it
        PosServer.Bill bill = servers.pos.bills.values().iterator().next();
        // The Bill object is read repeatedly until the POS sets its state to settled.
        assertTrue(app.until(20000, () -> "settled".equals(bill.state)));
        Fragment writeOff = null;
        // Keeps the last WriteOffTicketFragment among the page's fragments; with none it stays
        // null and the next line fails.
        for (Fragment fragment : pay.getSupportFragmentManager().getFragments()) {
            writeOff = fragment instanceof WriteOffTicketFragment ? fragment : writeOff;
        }
        assertNotNull(AppDriver.withText(writeOff.getView(), "优惠券核销成功"));
        // The first payment is the settle request; its payWay is "9" and its online amount 0.0,
        // since the ticket leaves nothing to pay.
        JsonObject settle = bill.payments.get(0).getAsJsonObject();
        assertEquals("9", settle.get("payWay").getAsString());
        assertEquals(0.0, settle.get("onlineMoney").getAsDouble(), 0.001);
        // The scanned ticket code must be the first entry of mtParams.
        assertEquals("1234567890", settle.getAsJsonArray("mtParams").get(0).getAsJsonObject().get("ticketCode").getAsString());
        assertTrue(servers.pos.usedTickets.contains("1234567890"));
        app.until(2000, () -> false);
        assertNotNull(AppDriver.withText(pay.getWindow().getDecorView(), pay.getString(R.string.pay_success)));
    }
}

package cn.com.pelribex.buffet.page.buffet.item.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.bill.BillConfirmActivity;
import cn.com.pelribex.buffet.page.buffet.BuffetActivity;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTicketFragmentTest {
    private static final String COLA_TICKET = "1234567890";  // shop.json: a Meituan ticket for one cola
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    /** From the type page: dine in, open the ticket panel of the order page and scan the ticket into it. */
    private Activity scanTicketOnOrderPage(Activity typeSelect) {
        typeSelect.findViewById(R.id.group_type_inner).performClick();
        Activity buffet = app.next(10000);
        assertTrue(buffet instanceof BuffetActivity);
        app.until(1000, () -> false);
        buffet.findViewById(R.id.cl_ticket).performClick();
        app.until(1000, () -> false);
        ((EditText) buffet.findViewById(R.id.et_scan_code)).setText(COLA_TICKET);
        app.until(3000, () -> false);
        return buffet;
    }

    @Test
    public void ticketItemIsOrderedAndPaidAndTheTicketIsRefusedTheSecondTime() throws Exception {
        servers = app.setUpKiosk();
        app.bindPayServices();
        app.launch();
        app.next(20000);
        Activity buffet = scanTicketOnOrderPage(app.tapToStart(60000));

        // the shop knows the ticket: it is listed and, tapped, puts its cola in the order
        ViewGroup tickets = buffet.findViewById(R.id.rv_tickets);
        List<String> shown = new ArrayList<>();
        AppDriver.collectTexts(tickets, shown);
        assertTrue(shown.toString(), shown.contains("可乐兑换券"));
        tickets.getChildAt(0).performClick();
        app.until(1000, () -> false);
        assertEquals("6.00", ((TextView) buffet.findViewById(R.id.tv_total_price)).getText().toString());

        // the bill carries the ticket; before paying the customer scans it once more to confirm
        buffet.findViewById(R.id.tv_pay).performClick();
        Activity bill = app.next(10000);
        assertTrue(bill instanceof BillConfirmActivity);
        app.until(2000, () -> false);
        bill.findViewById(R.id.tv_pay).performClick();
        app.until(1000, () -> false);
        ((EditText) bill.findViewById(R.id.et_barcode)).setText(COLA_TICKET);
        assertTrue(app.next(10000) instanceof PayActivity);

        // the ticket covers the whole bill, which the shop settles, using the ticket up
        PosServer.Bill paid = servers.pos.bills.values().iterator().next();
        assertTrue(app.until(10000, () -> "settled".equals(paid.state)));
        assertTrue(servers.pos.usedTickets.contains(COLA_TICKET));

        // the pay page goes home; the next customer scans the same ticket and the shop refuses it
        buffet = scanTicketOnOrderPage(app.next(30000));
        assertEquals("券码已使用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, buffet.findViewById(R.id.group_tickets).getVisibility());
        assertEquals("0.00", ((TextView) buffet.findViewById(R.id.tv_total_price)).getText().toString());
    }
}

/*
 * Uses the aggregate ticket setup with a card reader plugged in and a 25.00 order, so the 15.00
 * ticket leaves 10.00 and the member card option can be used. The test starts the reader through
 * that option, then checks, by looking for a live thread named UsbNfcCardReader, that closing the
 * pages stops it.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

/** The member-card reader that the aggregate ticket page's swipe option starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AggregateTicketReaderJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void theCardReaderTheSwipeOptionStartedStopsWhenThePageCloses() throws Exception {
        servers = app.setUpKiosk();
        servers.pos.shop.getAsJsonObject("docversion").getAsJsonObject("settings").addProperty("startSettleConnectedCanyin", 1);
        BuffetPrefs.setAggregateSettle(true);
        app.plugInCardReader();
        app.bindPayServices();
        app.launch();
        app.next(20000);
        FragmentActivity pay = (FragmentActivity) app.orderAndPay("鱼香肉丝");
        app.tapText(pay.findViewById(R.id.rv_list), pay.getString(R.string.aggregate_ticket));
        ((EditText) pay.findViewById(R.id.et_barcode)).setText("8800990001");
        // the 15.00 ticket leaves part of the 25.00 bill, which the member card can pay
        assertTrue(app.until(10000, () -> pay.findViewById(R.id.cl_crm) != null));
        pay.findViewById(R.id.cl_crm).performClick();  // the swipe option starts the card reader
        assertTrue(app.until(2000, AggregateTicketReaderJobTest::readerPolling));
        app.closePages();  // the pay page closes
        // Within two seconds of the pages closing, no live reader thread may remain.
        assertTrue(app.until(2000, () -> !readerPolling()));
    }

    /**
     * Scans every thread in the JVM by name; a listed thread that has ended counts as gone.
     */
    private static boolean readerPolling() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.isAlive() && "UsbNfcCardReader".equals(t.getName()));
    }
}

/*
 * Drives scan-code (market) ordering from start to payment. Scan mode is switched on before
 * launch, so the first order type opens MarketActivity. Each scan writes a code and a newline into
 * the hidden barcode field, and the test then reads back every text in the item list. Two known
 * barcodes are ordered and an unknown one is refused with a toast. Confirming must open
 * PayActivity with one POS bill whose receivePrice equals the shown total and whose bsId matches
 * the bill saved in preferences.
 */
package cn.com.pelribex.buffet.page.buffet.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketActivityTest {
    private final AppDriver app = new AppDriver();
    /**
     * Null until setUpKiosk returns, which is why stopServers checks it before stopping.
     */
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    /** The scanner gun types the code and a newline into the page's hidden field. */
    private List<String> scan(Activity market, String code) {
        ((EditText) market.findViewById(R.id.et_barcode)).setText(code + "\n");
        // The predicate never holds, so this just runs the app for the full three seconds, letting
        // the lookup and the list update finish before the list is read.
        app.until(3000, () -> false);
        // Texts are gathered afresh after every scan, so each returned list holds the whole order
        // so far, not only the newly scanned item.
        List<String> texts = new ArrayList<>();
        AppDriver.collectTexts(market.findViewById(R.id.rv_list), texts);
        return texts;
    }

    @Test
    public void scannedBarcodesAreOrderedAndSentToPayment() throws Exception {
        servers = app.setUpKiosk();
        app.bindPayServices();
        // Set before launch, so that tapping the first order type leads to the market page.
        BuffetPrefs.setEnableScanCode(true);  // staff switched the kiosk to scan-code (market) mode
        app.launch();
        app.next(20000);
        Activity typeSelect = app.tapToStart(60000);
        typeSelect.findViewById(R.id.group_type_inner).performClick();
        Activity market = app.next(10000);
        assertTrue(market instanceof MarketActivity);

        // the shop's barcodes (item_bar_code): a cola, and a milk tea of the large size
        assertTrue(scan(market, "6901234567890").contains("可乐"));
        assertTrue(scan(market, "6901234567891").contains("奶茶(大杯)"));
        // a code the shop doesn't know adds nothing
        List<String> lines = scan(market, "6909999999999");
        // The toast is compared with the app's own string resource rather than a literal.
        assertEquals(BuffetApplication.getInstance().getString(R.string.no_scan_order), ShadowToast.getTextOfLatestToast());
        // Exactly two matching lines means one cola and one large milk tea, so the unknown code
        // added no line.
        assertEquals(2, lines.stream().filter(t -> t.equals("可乐") || t.equals("奶茶(大杯)")).count());
        assertEquals("21.00", ((TextView) market.findViewById(R.id.tv_total_price)).getText().toString());

        market.findViewById(R.id.tv_confirm).performClick();
        assertTrue(app.next(20000) instanceof PayActivity);
        // Takes the first bill the POS holds; this relies on the confirm having created the only
        // one.
        PosServer.Bill bill = servers.pos.bills.values().iterator().next();
        assertEquals(21.0, bill.order.get("receivePrice").getAsDouble(), 0.001);
        // The bill saved in preferences is JSON and must name the same bsId the POS issued.
        JsonObject saved = new com.google.gson.JsonParser().parse(BuffetPrefs.getBillInfo()).getAsJsonObject();
        assertEquals(bill.bsId, saved.get("bsId").getAsString());
    }
}

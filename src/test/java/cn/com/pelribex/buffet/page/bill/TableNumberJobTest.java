/*
 * Runs one order through a kiosk whose shop settings ask for a table number, checking that the
 * number page refuses an empty entry and then passes the typed number on to payment. The shop
 * setting is changed on the POS server object and the scan-code preference is set, both before
 * app.launch, so the order can start from the barcode page.
 */
package cn.com.pelribex.buffet.page.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableNumberJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void tableNumberIsTypedBeforePayment() throws Exception {
        servers = app.setUpKiosk();
        app.bindPayServices();
        // the shop asks for a table number (docversion inputNumber); a scan-code kiosk gives the shortest order
        servers.pos.shop.getAsJsonObject("docversion").addProperty("inputNumber", "1");
        BuffetPrefs.setEnableScanCode(true);
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        Activity market = app.next(10000);
        ((EditText) market.findViewById(R.id.et_barcode)).setText("6901234567890\n");
        // The condition never becomes true, so this waits three seconds after the barcode is
        // entered before confirming.
        app.until(3000, () -> false);
        market.findViewById(R.id.tv_confirm).performClick();
        Activity input = app.next(20000);
        assertTrue(input instanceof InputNumberActivity);

        // OK with no number stays here and says so
        input.findViewById(R.id.tv_ok).performClick();
        // The field is still empty, so the page shows the please-input toast and does not move on.
        assertEquals(input.getString(R.string.please_input_tips), ShadowToast.getTextOfLatestToast());
        View keyboard = input.findViewById(R.id.j_keyboard);
        keyboard.findViewWithTag("1").performClick();
        keyboard.findViewWithTag("2").performClick();
        input.findViewById(R.id.tv_ok).performClick();
        Activity pay = app.next(20000);
        assertTrue(pay instanceof PayActivity);
        // Keys 1 then 2 make "12", which must reach the pay page as the key_input_number extra.
        assertEquals("12", pay.getIntent().getStringExtra("key_input_number"));
    }
}

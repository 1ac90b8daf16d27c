/*
 * Runs a member top-up up to the point where the customer has paid, then has the CRM refuse the
 * charge. PayGateway.paid is static, and so is the card laid on the reader; tearDown resets both
 * so that they don't carry into later tests. The page must end on the cancel-error text with the
 * error drawable on the pay fragment, and the card's balance must stay where it began.
 */
package cn.com.pelribex.buffet.page.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;

import com.cardreader.usb.UsbCardReaderDriver;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.PayGateway;
import cn.com.pelribex.standin.StandIns;

/** A charge the CRM refuses after the customer has paid, when the payment can no longer be undone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeErrorJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void tearDown() {
        // This flag is static, so it would otherwise still read paid in the next test.
        PayGateway.paid = false;
        UsbCardReaderDriver.takeCard();
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void aChargeThatFailsAfterPaymentEndsOnTheErrorMark() throws Exception {
        servers = app.setUpKiosk();
        servers.crm.data.addProperty("crmType", 2);
        BuffetPrefs.setEnableCharge(true);
        app.plugInCardReader();
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_charge).performClick();
        FragmentActivity charge = (FragmentActivity) app.next(10000);
        app.until(1000, () -> false);
        // The plan text appears only after the card is read and the CRM answers with its charge
        // rules; the five-second wait covers that.
        UsbCardReaderDriver.layCard("8800002");
        assertTrue(app.until(5000, () -> AppDriver.withText(charge.getWindow().getDecorView(), "充100赠10") != null));
        app.tapText(charge.findViewById(R.id.rv_plans), "充100赠10");
        charge.findViewById(R.id.group_wechat).performClick();
        assertTrue(app.until(5000, () -> charge.getSupportFragmentManager().findFragmentByTag("ScanFragment") != null));

        // the customer pays, then the CRM refuses the charge and the gateway can no longer undo the payment
        servers.crm.data.add("chargeRules", new JsonArray());
        // Set before the pay code is typed, so the gateway reports the payment as done.
        PayGateway.paid = true;
        ((EditText) charge.getSupportFragmentManager().findFragmentByTag("ScanFragment").getView()
                .findViewById(R.id.et_barcode)).setText("134567890123456789");
        // Waits until the gateway holds an order whose trade_state is "0". It then clears all
        // orders, so the kiosk's later attempt to undo the payment finds none.
        assertTrue(app.until(20000, () -> servers.pay.orders.values().stream().anyMatch(o -> "0".equals(o.get("trade_state").getAsString()))));
        servers.pay.orders.clear();
        assertTrue(app.until(20000, () -> AppDriver.withText(charge.getWindow().getDecorView(), charge.getString(R.string.cancel_online_pay_error)) != null));
        // Two more seconds let the fragment swap its loading image for the final mark.
        app.until(2000, () -> false);
        ImageView mark = charge.getSupportFragmentManager().findFragmentByTag("PayChargeFragment").getView().findViewById(R.id.iv_loading);
        // The shadow records the resource the drawable was built from, which identifies it as the
        // error mark.
        assertEquals(R.drawable.ic_error, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // 15.0 is the card's balance before the top-up, so no part of the 100 + 10 was credited.
        assertEquals(15.0, servers.crm.balance("8800002"), 0.001);
    }
}

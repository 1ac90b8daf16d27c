/*
 * Runs a full paid order. With PayGateway.paid set, the gateway reports the 微信 code as paid, and
 * the test waits for the success title. It then reads the settled bill on the POS server, the
 * receipt bytes the printer wrote to a file, and the return to the start page. Each wait goes
 * through app.until with its own time limit, so these steps must happen in this order.
 * PayGateway.paid is a static flag that other tests also set, so @After clears it before stopping
 * the servers.
 */
package cn.com.pelribex.buffet.page.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.wait.TypeSelectActivity;
import cn.com.pelribex.standin.PayGateway;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettleJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        PayGateway.paid = false;
        if (servers != null) {
            servers.stop();
        }
    }

    /**
     * Returns the printer output decoded as GBK, or an empty string while the file has not been
     * written yet, so a polling contains check keeps waiting instead of failing. An IOException
     * fails the test as an AssertionError. CyCodePayJobTest reuses this helper.
     */
    static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "GBK") : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void paidBillIsSettledItsReceiptPrintedAndTheKioskReturnsToTheStart() throws Exception {
        servers = app.setUpKiosk();
        PayGateway.paid = true;    // test code only: the customer pays in WeChat
        FragmentActivity pay = ScanPayJobTest.payByWeChatCode(app);

        assertTrue(app.until(20000, () -> ScanPayJobTest.fragment(pay, PayFragment.class) != null
                && pay.getString(R.string.pay_success).equals(((TextView) ScanPayJobTest.fragment(pay, PayFragment.class)
                .getView().findViewById(R.id.tv_title)).getText().toString())));

        // the POS settled the bill with the WeChat payment
        PosServer.Bill bill = servers.pos.bills.values().iterator().next();
        assertEquals("settled", bill.state);
        JsonObject payment = bill.payments.get(0).getAsJsonObject();
        // The POS records the pay way as a string code; this 微信 payment is expected as "2", with
        // the whole 25.00 bill as online money.
        assertEquals("2", payment.get("payWay").getAsString());
        assertEquals(25.0, payment.get("onlineMoney").getAsDouble(), 0.001);

        // the receipt, read back from the USB printer: queue number, dish, WeChat amount
        String queueNo = bill.order.get("orderCode").getAsString();
        File printed = new File(pay.getFilesDir(), "usb_printer.bin");
        assertTrue(app.until(10000, () -> {
            String receipt = read(printed);
            return receipt.contains(queueNo) && receipt.contains("鱼香肉丝") && receipt.contains("微信支付:25.00");
        }));

        // ten seconds after the success the kiosk goes back to its start page for the next customer
        Activity start = app.next(20000);
        assertTrue(String.valueOf(start), start instanceof TypeSelectActivity);
        assertTrue(pay.isFinishing());
    }
}

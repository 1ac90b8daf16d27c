package cn.com.pelribex.buffet.page.pay;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.standin.PayGateway;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** Paying with the CY code: the POS settles the bill the code paid (getbillsettlestate) and the receipt names the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CyCodePayJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        PayGateway.paid = false;
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void cyCodePaymentSettlesAtThePosAndTheReceiptNamesTheWallet() throws Exception {
        servers = app.setUpKiosk();
        servers.pos.shop.getAsJsonObject("docversion").getAsJsonObject("settings").addProperty("startSettleConnectedCanyin", 1);
        PayGateway.paid = true;    // test code only: the customer pays with the Alipay code
        app.bindPayServices();
        app.launch();
        app.next(20000);
        FragmentActivity pay = (FragmentActivity) app.orderAndPay("鱼香肉丝");
        // the only pay type in a shop settling through Canyin is the CY code, which the page opens at once
        app.until(1000, () -> false);
        ((EditText) ScanPayJobTest.fragment(pay, ScanFragment.class).getView().findViewById(R.id.et_barcode))
                .setText("284567890123456789");

        PosServer.Bill bill = servers.pos.bills.values().iterator().next();
        assertTrue(app.until(20000, () -> "settled".equals(bill.state)));
        File printed = new File(pay.getFilesDir(), "usb_printer.bin");
        assertTrue(app.until(10000, () -> SettleJobTest.read(printed).contains("支付宝支付:25.00")));
    }
}

package cn.com.pelribex.buffet.page.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.cardreader.usb.UsbCardReaderDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.PayGateway;
import cn.com.pelribex.standin.StandIns;

/** A member tops up a CRM7 card from the type-select page, paying by WeChat; the slip is printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void tearDown() {
        PayGateway.paid = false;
        UsbCardReaderDriver.takeCard();
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void cardLaidOnTheReaderIsToppedUpByTheChosenRuleAndTheSlipPrinted() throws Exception {
        servers = app.setUpKiosk();
        servers.crm.data.addProperty("crmType", 2);      // the shop's members are on CRM7
        BuffetPrefs.setEnableCharge(true);                // staff switch "charge" on
        // the USB member-card reader is plugged in
        app.plugInCardReader();
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_charge).performClick();
        FragmentActivity charge = (FragmentActivity) app.next(10000);
        assertTrue(charge instanceof ChargeActivity);

        // the member lays the card (balance 15.00) on the reader: the card and its charge rules show
        app.until(1000, () -> false);
        UsbCardReaderDriver.layCard("8800002");
        assertTrue(app.until(5000, () -> AppDriver.withText(charge.getWindow().getDecorView(), "充100赠10") != null));
        assertNotNull(AppDriver.withText(charge.getWindow().getDecorView(), "普通卡"));

        // 100 (10 given), paid by WeChat: the customer shows a pay code and pays
        app.tapText(charge.findViewById(R.id.rv_plans), "充100赠10");
        charge.findViewById(R.id.group_wechat).performClick();
        assertTrue(app.until(5000, () -> charge.getSupportFragmentManager().findFragmentByTag("ScanFragment") != null));
        PayGateway.paid = true;
        ((EditText) charge.getSupportFragmentManager().findFragmentByTag("ScanFragment").getView()
                .findViewById(R.id.et_barcode)).setText("134567890123456789");

        // the card is charged 100 + 10 and the slip comes out of the printer
        assertTrue(app.until(20000, () -> servers.crm.balance("8800002") == 125.0));
        File slip = new File(charge.getFilesDir(), "usb_printer.bin");
        assertTrue(app.until(5000, slip::exists));
        String printed = new String(Files.readAllBytes(slip.toPath()), Charset.forName("GBK"));
        assertTrue(printed, printed.contains("8800002") && printed.contains(":100") && printed.contains(":125"));
        assertNotNull(AppDriver.withText(charge.getWindow().getDecorView(), "充值成功"));
    }
}

/*
 * Orders one dish on a kiosk set to print orders, with the food-court ticket layout and the
 * unit-price column hidden, then reads the printed ticket. The USB print driver writes its output
 * to a file in the app's files directory, which the test decodes as GBK and searches for the
 * expected rows and headings.
 */
package cn.com.pelribex.buffet.page.buffet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.printsdk.usbsdk.UsbDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.PrintControl;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodCourtTicketJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void foodCourtTicketLeavesOutTheColumnStaffHid() throws Exception {
        servers = app.setUpKiosk();
        BuffetPrefs.setHaidilaoReturnOrder(true);
        BuffetPrefs.setPrinterTzhMs(true);  // the second USB printer
        BuffetPrefs.setEnablePlaza(true);   // food-court ticket: items by class
        PrintControl control = new PrintControl();
        control.setHideSingle(true);        // staff chose not to print the unit price
        BuffetPrefs.setPrintControl(control);
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        FragmentActivity buffet = (FragmentActivity) app.next(10000);
        app.until(1000, () -> false);
        app.tapText(buffet.findViewById(R.id.rv_items), "鱼香肉丝");
        buffet.findViewById(R.id.tv_pay).performClick();
        // Reaching the wait page marks the order as done; the ticket file is read only after that.
        assertTrue(app.next(20000) instanceof WaitActivity);
        File out = new File(BuffetApplication.getInstance().getFilesDir(), UsbDriver.OUTPUT_FILE);
        // The printer output is GBK bytes, so decoding with another charset would break the
        // Chinese text matches.
        String printed = new String(Files.readAllBytes(out.toPath()), Charset.forName("GBK"));
        // The dish row shows quantity 1 and amount 28.0 with no unit price between them.
        assertTrue(printed, printed.contains("鱼香肉丝                 1    28.0"));
        assertFalse(printed, printed.contains("单价"));
        assertTrue(printed, printed.contains("小计"));
    }
}

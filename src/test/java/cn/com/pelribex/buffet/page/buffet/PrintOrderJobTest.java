/*
 * Submits an order while the printer reports no paper, checks that an error dialog with a retry
 * appears and nothing is printed, then refills the paper, retries and checks the ticket.
 * UsbDriver.paperOut is a static switch seen by every test in the process, so the @After method
 * clears it as well as stopping the servers. The ticket is read back from the driver's output file
 * and compared with the order code and bill number the POS stored.
 */
package cn.com.pelribex.buffet.page.buffet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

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
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintOrderJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        UsbDriver.paperOut = false;
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void orderTicketIsPrintedOnceThePaperIsRefilled() throws Exception {
        servers = app.setUpKiosk();
        BuffetPrefs.setHaidilaoReturnOrder(true);  // staff set the kiosk to print orders, not take payment
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        FragmentActivity buffet = (FragmentActivity) app.next(10000);
        app.until(1000, () -> false);
        app.tapText(buffet.findViewById(R.id.rv_items), "鱼香肉丝");
        TextView submit = buffet.findViewById(R.id.tv_pay);
        // The submit button shows the start-add-order text, confirming the print-order preference
        // took effect.
        assertEquals(buffet.getString(R.string.start_add_order), submit.getText().toString());

        // the printer is out of paper: the kiosk says so and offers a retry
        UsbDriver.paperOut = true;
        submit.performClick();
        // Polls up to ten seconds for a fragment tagged ConfirmDialog before reading the dialog
        // from it.
        assertTrue(app.until(10000, () -> buffet.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null));
        AlertDialog retry = (AlertDialog) ((DialogFragment) buffet.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getDialog();
        // Idling the main looper lets the dialog finish setting up before its message is read.
        app.idle();
        assertTrue(((TextView) retry.findViewById(android.R.id.message)).getText().toString()
                .contains(buffet.getString(R.string.print_error_lack_paper)));
        File out = new File(BuffetApplication.getInstance().getFilesDir(), UsbDriver.OUTPUT_FILE);
        // The file may not exist yet; if it does, it must not contain the dish, so the failed
        // attempt printed nothing.
        assertFalse(out.exists() && new String(Files.readAllBytes(out.toPath()), Charset.forName("GBK")).contains("鱼香肉丝"));

        // paper refilled, retry: the ticket with the POS's pickup number comes out and the kiosk goes back to wait
        UsbDriver.paperOut = false;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.next(20000) instanceof WaitActivity);
        // Only one order was placed, so the first bill in the map is that order.
        PosServer.Bill order = servers.pos.bills.values().iterator().next();
        String printed = new String(Files.readAllBytes(out.toPath()), Charset.forName("GBK"));
        assertTrue(printed, printed.contains(order.order.get("orderCode").getAsString()));
        assertTrue(printed, printed.contains(order.bsNo));
        assertTrue(printed, printed.contains("鱼香肉丝"));
    }
}

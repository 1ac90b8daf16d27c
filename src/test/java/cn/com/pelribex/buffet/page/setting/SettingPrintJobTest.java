/*
 * Sets the ticket head, turns the tail on and types it, turns on the no-address switch, then
 * triggers a test print and reads what reached the USB printer file. The file is decoded as GBK
 * and polled until the tail text appears. The checks cover the head's position before a dish line,
 * the shop name, and the missing address.
 */
package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.standin.StandIns;

/** Staff set the ticket's head, tail and address line and print a test ticket on the kiosk's USB printer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingPrintJobTest {

    @Test
    public void testTicketComesOutWithTheHeadAndTailTypedAndNoAddress() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            app.next(10000);
            Activity settings = app.enterSettings("12345678");
            settings.findViewById(R.id.fl_other).performClick();
            app.idle();
            SettingPages.page(settings, "SettingOtherFragment").findViewById(R.id.group_print).performClick();
            app.idle();
            View print = SettingPages.page(settings, "SettingPrintFragment");
            ((EditText) print.findViewById(R.id.et_print_head)).setText("欢迎光临");
            // The tail switch is turned on before the tail text is typed.
            print.findViewById(R.id.switch_enable_print_tail).performClick();
            ((EditText) print.findViewById(R.id.et_print_tail)).setText("谢谢惠顾");
            print.findViewById(R.id.switch_print_no_addr).performClick();

            print.findViewById(R.id.tv_test_print).performClick();
            // The printer's output is read from usb_printer.bin in the app's files dir.
            File paper = new File(settings.getFilesDir(), "usb_printer.bin");
            // The file is re-read each poll, for up to 10 s, until the tail text appears; the test
            // takes that as the whole ticket being written.
            assertTrue(app.until(10000, () -> printed(paper).contains("谢谢惠顾")));
            String ticket = printed(paper);
            // The ticket is passed as the failure message, so a failing check shows what was
            // printed.
            assertTrue(ticket, ticket.indexOf("欢迎光临") < ticket.indexOf("泡椒凤爪"));
            // the shop of the POS's link answer (shop.json), without its address
            assertTrue(ticket, ticket.contains("示例餐厅"));
            assertFalse(ticket, ticket.contains("示例路1号"));
        } finally {
            servers.stop();
        }
    }

    private static String printed(File paper) {
        try {
            // An empty string while the file doesn't exist lets the polling condition simply stay
            // false.
            return paper.exists() ? new String(Files.readAllBytes(paper.toPath()), Charset.forName("GBK")) : "";
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so printed can be called inside the polling
            // lambda.
            throw new AssertionError(e);
        }
    }
}

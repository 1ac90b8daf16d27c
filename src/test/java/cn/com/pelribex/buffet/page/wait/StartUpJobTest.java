/*
 * Starts a licensed kiosk in three setups and checks the first page it lands on. With the servers
 * up it links, stores the shop data, starts the licence service and opens the wait page. With an
 * empty base URL it goes straight to settings. With the POS down the link fails, the base URL ends
 * up empty and an error dialog's button leads to settings. Each test assigns servers itself; the
 * @After method stops them.
 */
package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.setting.SystemSettingActivity;
import cn.com.pelribex.standin.StandIns;

/** A licensed kiosk starts, links to its store server and lands on the right first page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpJobTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own driver and servers field.
     */
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        // Runs after every test, passing or failing, so servers started in a test are always
        // stopped here.
        servers.stop();
    }

    @Test
    public void configuredKioskLinksToTheStoreAndWaitsForCustomers() throws Exception {
        servers = app.setUpKiosk();
        Activity start = app.launch();
        assertTrue(app.next(10000) instanceof WaitActivity);
        // the link answer (shop.json) is stored, and the licence re-validation runs from here on
        assertEquals("示例餐厅", BuffetPrefs.getShopName());
        List<String> services = new ArrayList<>();
        // Drains every service the start activity launched, since the licence service need not be
        // the first one.
        for (Intent i; (i = shadowOf(start).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(AuthorizeService.class.getName()));
    }

    @Test
    public void kioskWithoutStoreServerGoesToSettings() throws Exception {
        servers = app.setUpKiosk();
        // The base URL is cleared after setUpKiosk and before launch, so startup finds no store
        // server to link to.
        BuffetPrefs.setBaseUrl("");
        app.launch();
        assertTrue(app.next(10000) instanceof SystemSettingActivity);
    }

    @Test
    public void failedLinkShowsAnErrorWhoseButtonLeadsToSettings() throws Exception {
        servers = app.setUpKiosk();
        // Only the POS is stopped, so the link request fails while the other servers stay up.
        servers.pos.stop();
        Activity start = app.launch();
        // Null means no page opened within 10 s; the error dialog shows on the start page instead.
        assertNull(app.next(10000));
        DialogFragment dialog = (DialogFragment) ((StartActivity) start).getSupportFragmentManager()
                .findFragmentByTag("ConfirmDialog");
        assertNotNull(dialog);
        // After the failed link, the stored base URL is empty.
        assertEquals("", BuffetPrefs.getBaseUrl());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens settings at once, so 1 s is enough.
        assertTrue(app.next(1000) instanceof SystemSettingActivity);
    }
}

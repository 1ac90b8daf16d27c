/*
 * Starts a licensed kiosk with its server settings cleared, so launch lands on
 * SystemSettingActivity, and tests two things on that page. The first types the POS server address
 * and port and presses test connect. It then checks what registration stored in BuffetPrefs, what
 * the page shows, the AuthorizeService start, and that the program button proceeds only once a
 * device is chosen. The second checks that the system setting entry sends an intent to Android's
 * Settings app. Both tests go through openSettings, which sets the servers field that @After
 * stops.
 */
package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.DeviceStore;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.StandIns;

/** The first settings page of a licensed kiosk that staff have not set up yet (start-up sends it there). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingMainFragmentTest {

    private final AppDriver app = new AppDriver();
    private StandIns servers;

    /**
     * Clearing the base URL, ip, port, pay URL and printer model leaves the kiosk unset, and the
     * instanceof check confirms that start-up then opens the settings page. codeDir is created
     * before launch.
     */
    private Activity openSettings() throws Exception {
        servers = app.licensedKiosk();
        BuffetPrefs.setBaseUrl("");
        BuffetPrefs.setIp("");
        BuffetPrefs.setPort("");
        BuffetPrefs.setPayUrl("");
        new File(StoragePaths.codeDir).mkdirs();
        PrinterHelper.saveModel("");
        app.launch();
        Activity settings = app.next(10000);
        assertTrue(settings instanceof SystemSettingActivity);
        return settings;
    }

    @After
    public void stopServers() {
        // Only openSettings assigns servers, so every test here must call it before this runs.
        servers.stop();
    }

    /** Test connect with the store server's ip and port registers the kiosk; then a device is chosen. */
    @Test
    public void testConnectRegistersTheKioskWithTheStoreServer() throws Exception {
        Activity settings = openSettings();
        ((EditText) settings.findViewById(R.id.tv_connect_ip)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.tv_connect_port)).setText(String.valueOf(servers.pos.port()));
        settings.findViewById(R.id.tv_test_connect).performClick();

        // Polls until registration has filled in the member QR code; the other stored values are
        // checked after it.
        assertTrue(app.until(10000, () -> !BuffetPrefs.getMemberQrCode().isEmpty()));
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.connect_success)));
        assertEquals("/BuffetServer", BuffetPrefs.getBaseUrl());
        assertEquals(servers.pay.url(), BuffetPrefs.getPayUrl());
        // The expected values are built from the servers' own urls, so they match whatever ports
        // those servers bound.
        assertEquals(servers.crm.url() + "member/login", BuffetPrefs.getMemberQrCode());
        // the page shows the POS the kiosk is registered as and the CRM6 system type from the link answer
        List<String> texts = new ArrayList<>();
        AppDriver.collectTexts(settings.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("自助机1"));
        assertEquals("buffet", ((TextView) settings.findViewById(R.id.tv_crm6_systype)).getText().toString());
        List<String> services = new ArrayList<>();
        // Collects the class name of each service the page asked to start.
        for (Intent i; (i = shadowOf(settings).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(AuthorizeService.class.getName()));

        // no device chosen yet: the program is refused; choosing the tzh kiosk lets staff start it
        settings.findViewById(R.id.btn_to_program).performClick();
        assertEquals(settings.getString(R.string.please_select_device), ShadowToast.getTextOfLatestToast());
        ((Spinner) settings.findViewById(R.id.sp_device)).setSelection(1);
        app.idle();
        assertEquals("tzh", DeviceStore.getDeviceType());
        settings.findViewById(R.id.btn_to_program).performClick();
        // Once a device is chosen, the same button opens WaitActivity within two seconds.
        assertTrue(app.next(2000) instanceof WaitActivity);
    }

    /** The system setting entry opens Android's own Settings app. */
    @Test
    public void systemSettingOpensAndroidSettings() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.fl_system_setting).performClick();
        // The page only fires an intent; Robolectric records it instead of opening Settings.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.android.settings", intent.getComponent().getPackageName());
        assertEquals("com.android.settings.Settings", intent.getComponent().getClassName());
    }
}

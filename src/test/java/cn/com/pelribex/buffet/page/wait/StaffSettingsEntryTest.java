/*
 * Opens the staff settings from the attract page with a wrong password and then the right one.
 * enterSettings returns null when no page opens; the right password opens the system settings page
 * and finishes the attract page. Servers are stopped in finally.
 */
package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.page.setting.SystemSettingActivity;
import cn.com.pelribex.standin.StandIns;

/** Staff put ten fingers on the attract screen and type the settings password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffSettingsEntryTest {

    @Test
    public void tenFingerTouchAndPasswordOpenSettingsAndAWrongPasswordIsRefused() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            WaitActivity wait = (WaitActivity) app.next(10000);

            // A refused password opens nothing, so enterSettings gives null and the attract page
            // stays alive.
            assertNull(app.enterSettings("87654321"));
            assertFalse(wait.isFinishing());

            // The same attract page still accepts a second attempt after a refusal.
            assertTrue(app.enterSettings("12345678") instanceof SystemSettingActivity);
            assertTrue(wait.isFinishing());
        } finally {
            servers.stop();
        }
    }
}

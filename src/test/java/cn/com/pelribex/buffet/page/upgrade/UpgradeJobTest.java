/*
 * Makes the update server offer a forced 1.1.0 release, then follows the kiosk from the attract
 * page's confirm dialog to the install intent it starts. The dialog is found by its tag once the
 * update check answers; its positive button starts the download, after which the test polls for a
 * started activity. The intent must view the package through the app's file provider with read
 * permission granted. The finally block deletes the downloaded package and stops the servers.
 */
package cn.com.pelribex.buffet.page.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.StandIns;

/** The update server offers a newer release that must be taken; the kiosk downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeJobTest {

    @Test
    public void forcedUpdateIsDownloadedAndOpenedInTheInstaller() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            // the kiosk runs 1.0.0 (the manifest); the back office publishes 1.1.0 as a forced update
            servers.update.version = "1.1.0";
            // force is a string flag on the update server; "1" makes the offer one that must be
            // taken.
            servers.update.force = "1";
            app.launch();
            WaitActivity wait = (WaitActivity) app.next(10000);
            // The update check answers asynchronously, so the dialog fragment is polled for by tag
            // for up to 10 s.
            assertTrue(app.until(10000, () -> wait.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null));
            DialogFragment notice = (DialogFragment) wait.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
            // Idling lets the dialog build its views before its message view is read.
            app.idle();
            assertEquals("发现新版本1.1.0，请更新！",
                    ((TextView) notice.getDialog().findViewById(android.R.id.message)).getText().toString());
            ((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // peekNextStartedActivity doesn't consume the intent, so the same intent can be taken
            // on the next line.
            assertTrue(app.until(10000, () -> shadowOf(wait).peekNextStartedActivity() != null));
            Intent install = shadowOf(wait).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // The file is shared through a content URI under this provider authority, not as a
            // file path.
            assertEquals("cn.com.pelribex.buffet.fileProvider", install.getData().getAuthority());
            assertTrue(install.getData().getPath().endsWith("/crm6pos/buffet.apk"));
            // Without the read grant the installer couldn't open the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            // the app saves the package under the fixed path /sdcard/crm6pos (where the host lets it write)
            new File("/sdcard/crm6pos/buffet.apk").delete();
            // Servers are stopped after the package file is removed, even when an assertion above
            // fails.
            servers.stop();
        }
    }
}

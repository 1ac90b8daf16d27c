/*
 * Sets up a kiosk with AppDriver, launches to WaitActivity and takes the AuthorizeService start
 * intent the app issued. It builds that service under Robolectric with RxJava's computation
 * scheduler replaced by a TestScheduler, so the two-minute repeat can be advanced by hand. Three
 * checks are driven, each waiting until the licence server has counted one more refusal. Exactly
 * one ConfirmDialog must then be visible with the refusal message and button text. Clicking that
 * button must open AuthorizeActivity, finish WaitActivity, clear the stored authorization code and
 * stop the service; the service and servers are torn down in finally.
 */
package cn.com.pelribex.buffet.page.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.standin.StandIns;

/**
 * The licence check that AuthorizeService repeats is refused by the licence server, the refusal
 * reaches the page in front as its re-authorization dialog (one, however many checks are refused), and its button
 * logs the kiosk out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceRevalidationJobTest {

    @Test
    public void licenceCheckRefusesAndTheRefusalReachesThePageInFront() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        ServiceController<AuthorizeService> service = null;
        try {
            app.launch();
            WaitActivity wait = (WaitActivity) app.next(10000);
            Intent started;
            // Started services are taken in the order they were started until the AuthorizeService
            // intent appears. Others started before it are passed over.
            do {
                started = shadowOf(wait.getApplication()).getNextStartedService();
            } while (!AuthorizeService.class.getName().equals(started.getComponent().getClassName()));
            // the service's two-minute clock, moved on by the test
            TestScheduler clock = new TestScheduler();
            // The handler is installed only while the service is created and started, so only
            // schedulers fetched during those calls run on the test clock. Setting the handler
            // back to null restores the default.
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            service = Robolectric.buildService(AuthorizeService.class, started).create().startCommand(0, 1);
            RxJavaPlugins.setComputationSchedulerHandler(null);
            for (int check = 1; check <= 3; check++) {
                // The first check fires at time 0 and each later one after two more minutes: 0, 2
                // and 4 minutes on the test clock.
                clock.advanceTimeBy(check == 1 ? 0 : 2, TimeUnit.MINUTES);
                // A final copy of the loop counter lets the lambda compare against it.
                int refusals = check;
                assertTrue(app.until(6000, () -> servers.licence.refused == refusals));
                // This condition never holds, so until waits its full 500 ms. That gives each
                // refusal time to reach the page before the next check.
                app.until(500, () -> false);
            }

            // three refusals, one re-authorization dialog
            List<Fragment> dialogs = new ArrayList<>(wait.getSupportFragmentManager().getFragments());
            // Only ConfirmDialog fragments are kept, so other fragments on the page don't affect
            // the count of one.
            dialogs.removeIf(f -> !(f instanceof ConfirmDialog));
            assertEquals(1, dialogs.size());
            DialogFragment dialog = (DialogFragment) dialogs.get(0);
            assertTrue(dialog.isVisible());
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            assertEquals("授权号超时或非法使用", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            assertEquals("重新认证", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(app.next(2000) instanceof AuthorizeActivity);
            assertTrue(wait.isFinishing());
            assertTrue(TextUtils.isEmpty(BuffetPrefs.getAuthorizationCode()));
            // The first service stopped after the click must be AuthorizeService.
            assertEquals(AuthorizeService.class.getName(),
                    shadowOf(wait.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            // service stays null if the test failed before the service was built, so there is
            // nothing to destroy.
            if (service != null) {
                service.destroy();
            }
            servers.stop();
        }
    }
}

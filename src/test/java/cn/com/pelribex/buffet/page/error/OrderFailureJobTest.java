/*
 * Seeds the POS with a bill in state "presettled" that carries one payment, then launches the
 * kiosk. The app must go from the wait page to ErrorActivity and upload its logs to the POS once,
 * under a title that starts with the failure's text. One touch on the page's root must then open
 * StartActivity. The driver and servers are local to the test, and the servers are stopped in
 * finally.
 */
package cn.com.pelribex.buffet.page.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.wait.StartActivity;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** The POS reports a bill of this kiosk paid but never settled; the kiosk shows the error page, sends its logs and restarts on a touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderFailureJobTest {

    @Test
    public void unsettledPaidBillLeadsToTheErrorPageWhichRestartsOnATouch() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            // The bill is put into the POS before launch, since the app reaches the error page
            // straight from the wait page.
            PosServer.Bill paid = new PosServer.Bill();
            paid.bsId = "9002";
            paid.bsNo = "ZZ9002";
            paid.posId = "8";
            paid.state = "presettled";
            // A single empty payment object is enough for the bill to carry a payment.
            paid.payments.add(new JsonObject());
            servers.pos.bills.put(paid.bsId, paid);

            app.launch();
            assertTrue(app.next(10000) instanceof WaitActivity);
            Activity error = app.next(10000);
            assertTrue(error instanceof ErrorActivity);
            // the logs go to the POS with the failure's title
            assertTrue(app.until(10000, () -> error.getString(R.string.log_upload_success).equals(ShadowToast.getTextOfLatestToast())));
            // Exactly one upload, so the failure is reported once and not on every check.
            assertEquals(1, servers.pos.logUploads.size());
            assertTrue(servers.pos.logUploads.get(0).fields.get("title").startsWith("反馈挂单失败 "));

            // a touch anywhere on the page (its root layout)
            View container = ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
            long now = SystemClock.uptimeMillis();
            // Only an ACTION_DOWN at (100, 100) is sent; the start page must open within one
            // second of it.
            container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            assertTrue(app.next(1000) instanceof StartActivity);
        } finally {
            // Runs even when an assertion fails, so the servers never outlive the test.
            servers.stop();
        }
    }
}

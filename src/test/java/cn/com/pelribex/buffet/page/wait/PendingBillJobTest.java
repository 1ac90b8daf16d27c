package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** A bill the kiosk left open before it restarted is checked and cleared when the wait page opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PendingBillJobTest {

    @Test
    public void billLeftOpenByTheLastSessionIsCleared() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            // the last session ordered on this kiosk (POS id 8 in shop.json), then the customer walked away
            PosServer.Bill left = new PosServer.Bill();
            left.bsId = "9001";
            left.bsNo = "ZZ9001";
            left.posId = "8";
            servers.pos.bills.put(left.bsId, left);
            BuffetPrefs.setBsIdToClear(left.bsId);

            app.launch();
            WaitActivity wait = (WaitActivity) app.next(10000);
            assertTrue(app.until(10000, () -> BuffetPrefs.isCheckOrderSuccess() && "cleared".equals(left.state)));
            assertNull(BuffetPrefs.getBsIdToClear());
            // nothing went wrong, so the kiosk stays on the wait page
            app.idle();
            assertEquals(null, shadowOf(wait).getNextStartedActivity());
        } finally {
            servers.stop();
        }
    }
}

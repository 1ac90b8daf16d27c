package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.standin.StandIns;

/** A customer who starts ordering and walks away: the page goes back to the wait page by itself, counted from the last touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdleReturnJobTest {

    @Test
    public void orderTypePageLeftAloneReturnsToTheWaitPage() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            assertTrue(app.next(10000) instanceof WaitActivity);
            Activity typeSelect = app.tapToStart(30000);
            assertTrue(String.valueOf(typeSelect), typeSelect instanceof TypeSelectActivity);
            // a kiosk page: full screen, and the screen stays on
            int flags = typeSelect.getWindow().getAttributes().flags;
            assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
            // the customer keeps touching it for longer than its 6 s: it stays
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                long now = SystemClock.uptimeMillis();
                typeSelect.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                assertNull(app.next(500));
            }
            // then walks away: 6 s after the last touch it opens the wait page again
            long touched = System.currentTimeMillis();
            assertTrue(app.next(15000) instanceof WaitActivity);
            // (its whole-second count may end up to a second early)
            long idle = System.currentTimeMillis() - touched;
            assertTrue("returned " + idle + " ms after the touch", idle >= 4500);
            assertTrue(typeSelect.isFinishing());
        } finally {
            servers.stop();
        }
    }
}

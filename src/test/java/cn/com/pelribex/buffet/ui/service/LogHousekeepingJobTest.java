package cn.com.pelribex.buffet.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.StandIns;

/** The start launches the crash and log-cleaning services; old log files go, the app's current log stays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogHousekeepingJobTest {

    @Test
    public void startDeletesLogsOlderThanAWeekAndKeepsTodays() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            File old = new File(LogPaths.LOG_DIR, "2020-01-01.log");
            old.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(old)) {
                w.write("old\n");
            }
            // The file is dated 8 days back: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, one day
            // past the week the test name gives.
            old.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);

            Activity start = app.launch();
            assertTrue(app.next(10000) instanceof WaitActivity);
            Map<String, Intent> started = new HashMap<>();
            // Drains the start page's queue of started services into a map keyed by class name; a
            // second start of the same service would replace the first.
            for (Intent i; (i = shadowOf(start).getNextStartedService()) != null; ) {
                started.put(i.getComponent().getClassName(), i);
            }
            assertTrue(started.containsKey(CrashService.class.getName()));
            // Robolectric only records started services, so the test creates CrashService and
            // delivers the start command itself (flags 0, start id 1).
            Robolectric.buildService(CrashService.class, started.get(CrashService.class.getName())).create().startCommand(0, 1);

            // the app has logged its start into today's file, in the same dir
            File[] logs = new File(LogPaths.LOG_DIR).listFiles();
            assertEquals(2, logs.length);
            DeleteLogService cleaner = Robolectric.buildService(DeleteLogService.class,
                    started.get(DeleteLogService.class.getName())).create().get();
            // onHandleIntent is called directly, so the cleaning runs on the test thread and
            // finishes before the checks below.
            cleaner.onHandleIntent(started.get(DeleteLogService.class.getName()));
            assertFalse(old.exists());
            logs = new File(LogPaths.LOG_DIR).listFiles();
            assertEquals(1, logs.length);
            assertTrue(logs[0].length() > 0);
        } finally {
            servers.stop();
        }
    }
}

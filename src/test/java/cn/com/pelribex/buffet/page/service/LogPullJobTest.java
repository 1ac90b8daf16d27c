/*
 * Launches the kiosk, finds the BuffetSocketService start request the launch activity issued, and
 * runs that service under Robolectric with the same intent. The test then waits for the push
 * server to see a terminal registration. Next it sends an upload-logs push and waits for both a
 * log upload on the POS server and an acknowledgement of that push id. The upload's fields and zip
 * are then checked. In finally, the service is destroyed before the servers stop.
 */
package cn.com.pelribex.buffet.page.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** The push service the start launches joins the push server; its "upload logs" push makes the kiosk send its logs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogPullJobTest {

    @Test
    public void uploadLogsPushSendsTheLogsToThePos() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        ServiceController<BuffetSocketService> service = null;
        try {
            Activity start = app.launch();
            assertTrue(app.next(10000) instanceof WaitActivity);
            Intent started = null;
            // Drains every recorded started-service intent and keeps the last one aimed at
            // BuffetSocketService. Robolectric only records service starts, so the test must
            // create the service itself.
            for (Intent i; (i = shadowOf(start).getNextStartedService()) != null; ) {
                started = BuffetSocketService.class.getName().equals(i.getComponent().getClassName()) ? i : started;
            }
            assertNotNull(started);
            // startCommand(0, 1) passes no flags and start id 1.
            service = Robolectric.buildService(BuffetSocketService.class, started).create().startCommand(0, 1);

            // the kiosk registers for shop 20001 (shop.json) on the upload-logs topic
            assertTrue(app.until(20000, () -> !servers.push.terminals.isEmpty()));
            assertEquals("20001", servers.push.terminals.values().iterator().next().get("shopId").getAsString());
            String msgId = servers.push.pushUploadLogs();
            // Both conditions are polled together, so the upload and the ack for this msgId may
            // arrive in either order.
            assertTrue(app.until(20000, () -> servers.pos.logUploads.size() == 1 && servers.push.acks.containsKey(msgId)));

            PosServer.LogUpload upload = servers.pos.logUploads.get(0);
            assertEquals("管理平台拉取日志", upload.fields.get("title"));
            assertEquals("示例餐厅", upload.fields.get("shopName"));
            // the zip holds the app's log file
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.zip))) {
                assertTrue(zip.getNextEntry().getName().endsWith(".log"));
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
            servers.stop();
        }
    }
}

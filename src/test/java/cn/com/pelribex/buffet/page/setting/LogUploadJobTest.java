/*
 * Enters the settings page, writes an extra file into LogPaths.LOG_DIR, types a description and
 * presses upload, then waits for the success toast. It then reads the single upload the POS server
 * recorded: its form fields and its zip body. The zip entries are unpacked into one string
 * holding, for each entry, its name, a newline and its UTF-8 text. The extra file is written
 * before the click, because its contents are expected inside the zip that the upload sends.
 */
package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.ui.service.LogPaths;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

/** Staff describe a fault on the settings page and upload the kiosk's logs to the POS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogUploadJobTest {

    @Test
    public void uploadLogSendsTheZippedLogsWithTheFaultDescribed() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            app.next(10000);
            Activity settings = app.enterSettings("12345678");
            // The file name and body are checked later as one entry: the name line, then the
            // content.
            Files.write(new File(LogPaths.LOG_DIR, "打印机.log").toPath(), "缺纸".getBytes(StandardCharsets.UTF_8));
            ((EditText) settings.findViewById(R.id.et_feed_info)).setText("打印机不出纸");
            settings.findViewById(R.id.tv_upload_log).performClick();
            assertTrue(app.until(10000, () -> settings.getString(R.string.log_upload_success).equals(ShadowToast.getTextOfLatestToast())));

            assertEquals(1, servers.pos.logUploads.size());
            PosServer.LogUpload upload = servers.pos.logUploads.get(0);
            assertEquals("打印机不出纸", upload.fields.get("title"));
            assertEquals("示例餐厅", upload.fields.get("shopName"));
            // deviceId must match the value BuffetPrefs holds for this kiosk.
            assertEquals(BuffetPrefs.getDeviceId(), upload.fields.get("deviceId"));
            // the day's log, with what the kiosk did before
            StringBuilder logs = new StringBuilder();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.zip))) {
                // getNextEntry returns null after the last entry, which ends the loop; each inner
                // read loop stops at the end of the current entry.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    logs.append(entry.getName()).append('\n').append(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            // The app's own log must include the WaitActivity start from launching, showing that
            // the day's log is zipped along with the extra file.
            assertTrue(logs.toString(), logs.toString().contains("[WaitActivity] onStart"));
            assertTrue(logs.toString(), logs.toString().contains("打印机.log\n缺纸"));
        } finally {
            servers.stop();
        }
    }
}

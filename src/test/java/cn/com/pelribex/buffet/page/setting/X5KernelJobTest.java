package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

/**
 * Staff switch the Tencent X5 web kernel on; after they confirm, the kernel download service starts. The
 * download itself is Tencent's outside service (QbSdk fetches from Tencent's servers), so the service isn't run here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class X5KernelJobTest {

    @Test
    public void x5SwitchAsksFirstThenStartsTheKernelDownload() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            app.next(10000);
            Activity settings = app.enterSettings("12345678");
            // the page shows the X5 row on kiosks below Android 8 only: this one plays such a kiosk while the page is built
            int sdk = Build.VERSION.SDK_INT;
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
            try {
                settings.findViewById(R.id.fl_other).performClick();
                app.idle();
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            }
            View other = SettingPages.page(settings, "SettingOtherFragment");
            View x5 = other.findViewById(R.id.switch_enable_tx_x5);
            assertTrue(x5.isShown());
            // no kernel on this kiosk yet
            assertEquals("开启后下载安装腾讯X5内核", ((TextView) other.findViewById(R.id.tv_tencent_x5_tip)).getText().toString());

            x5.performClick();
            app.idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            app.idle();
            assertTrue(BuffetPrefs.isEnableTxX5());
            Intent started;
            do {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (started != null && !X5DownLoadIntentService.class.getName().equals(started.getComponent().getClassName()));
            assertTrue(started != null);
        } finally {
            servers.stop();
        }
    }
}

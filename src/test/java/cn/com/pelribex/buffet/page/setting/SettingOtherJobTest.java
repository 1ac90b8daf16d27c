package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.buffet.market.MarketActivity;
import cn.com.pelribex.buffet.page.wait.TypeSelectActivity;
import cn.com.pelribex.standin.StandIns;

/** J33: staff switch kiosk functions on the "other settings" page; the pages they affect follow them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingOtherJobTest {

    @Test
    public void scanToOrderSwitchLeadsCustomersToTheMarketPageAndPrintImagesComeFromThePos() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            app.next(10000);
            SettingPages.awaitMenuSync(app);
            Activity settings = app.enterSettings("12345678");
            settings.findViewById(R.id.fl_other).performClick();
            app.idle();
            View other = SettingPages.page(settings, "SettingOtherFragment");

            other.findViewById(R.id.switch_scan_code).performClick();
            assertTrue(BuffetPrefs.isEnableScanCode());
            other.findViewById(R.id.print_image).performClick();
            assertTrue(app.until(5000, () -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
            // printimg of shop.json, as addresses on the POS
            assertEquals(servers.pos.url() + "img/up.png", BuffetPrefs.getUpImage());
            assertEquals(servers.pos.url() + "img/down2.png", BuffetPrefs.getDownImage2());
            assertEquals("关注公众号", BuffetPrefs.getDownDescribe1());

            other.findViewById(R.id.btn_back).performClick();
            app.idle();
            Activity types = SettingPages.startOrdering(app, settings);
            assertTrue(types instanceof TypeSelectActivity);
            types.findViewById(R.id.group_type_inner).performClick();
            assertTrue(app.next(5000) instanceof MarketActivity);
        } finally {
            servers.stop();
        }
    }
}

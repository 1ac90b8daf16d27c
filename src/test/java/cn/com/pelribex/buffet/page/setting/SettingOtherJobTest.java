/*
 * Takes a licensed kiosk through launch, into the settings and onto the other-settings page, flips
 * switches there, and checks both the stored preferences and the pages customers reach afterwards.
 * Each test gets its servers from setUpKiosk and stops them in finally, so a failing assertion
 * still shuts them down. SettingPages supplies the shared steps: waiting out the attract page's
 * menu sync, finding a settings fragment by its tag, and leaving settings to start ordering. The
 * first test covers scan-to-order and the print images, the second the dining-type switch and the
 * sale-limit row.
 */
package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.buffet.BuffetActivity;
import cn.com.pelribex.buffet.page.buffet.market.MarketActivity;
import cn.com.pelribex.buffet.page.wait.TypeSelectActivity;
import cn.com.pelribex.standin.StandIns;

/** Staff switch kiosk functions on the "other settings" page; the pages they affect follow them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingOtherJobTest {

    @Test
    public void scanToOrderSwitchLeadsCustomersToTheMarketPageAndPrintImagesComeFromThePos() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            // The page opened after launch isn't checked; the wait only lets startup reach the
            // attract page, which awaitMenuSync reads as app.current.
            app.next(10000);
            SettingPages.awaitMenuSync(app);
            Activity settings = app.enterSettings("12345678");
            settings.findViewById(R.id.fl_other).performClick();
            app.idle();
            // The views below are looked up inside this fragment's view, because the stacked
            // settings pages repeat ids.
            View other = SettingPages.page(settings, "SettingOtherFragment");

            // The switch writes its preference on the click itself, so the assertion follows with
            // no idle.
            other.findViewById(R.id.switch_scan_code).performClick();
            assertTrue(BuffetPrefs.isEnableScanCode());
            other.findViewById(R.id.print_image).performClick();
            // Fetching the print images from the POS is asynchronous and ends in a toast, so the
            // toast text is polled for up to 5 s.
            assertTrue(app.until(5000, () -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
            // printimg of shop.json, as addresses on the POS
            assertEquals(servers.pos.url() + "img/up.png", BuffetPrefs.getUpImage());
            // Each expected value is the POS base URL followed by the relative path from the shop
            // data.
            assertEquals(servers.pos.url() + "img/down2.png", BuffetPrefs.getDownImage2());
            assertEquals("关注公众号", BuffetPrefs.getDownDescribe1());

            other.findViewById(R.id.btn_back).performClick();
            // Idling lets the back navigation finish before startOrdering clicks a button on the
            // settings main page.
            app.idle();
            Activity types = SettingPages.startOrdering(app, settings);
            assertTrue(types instanceof TypeSelectActivity);
            types.findViewById(R.id.group_type_inner).performClick();
            // With scan-to-order on, the dine-in group opens the market page rather than the
            // buffet page.
            assertTrue(app.next(5000) instanceof MarketActivity);
        } finally {
            servers.stop();
        }
    }

    @Test
    public void diningTypeAndLimitRowsReachTheTypeAndOrderPages() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            // The sale limit of item 1001 is changed before launch, so the menu sync stores 2 for
            // it.
            servers.pos.change("itemlist", "itemList", 1001, "sellLimitMax", 2);
            app.launch();
            app.next(10000);
            SettingPages.awaitMenuSync(app);
            Activity settings = app.enterSettings("12345678");
            settings.findViewById(R.id.fl_other).performClick();
            app.idle();
            View other = SettingPages.page(settings, "SettingOtherFragment");

            // the dining-type switch stays on the page both ways; while it is off the default type is chosen
            Switch saleType = other.findViewById(R.id.switch_enable_sale_type);
            assertTrue(saleType.isShown() && saleType.isChecked());
            assertFalse(other.findViewById(R.id.group_default_sale_type).isShown());
            saleType.performClick();
            assertTrue(saleType.isShown() && !BuffetPrefs.isEnableSaleType());
            // Switching dining type off shows the default-type group, whose radio buttons store 0
            // for dine-in and 1 for takeout.
            assertTrue(other.findViewById(R.id.group_default_sale_type).isShown());
            other.findViewById(R.id.rb_orderin).performClick();
            assertEquals(0, BuffetPrefs.getDefSaleType());
            other.findViewById(R.id.rb_takeout).performClick();
            assertEquals(1, BuffetPrefs.getDefSaleType());
            saleType.performClick();
            assertTrue(BuffetPrefs.isEnableSaleType());
            // The two clicks end with the switch off and takeout as the default, which is why the
            // type page later hides the dine-in group.
            saleType.performClick();

            // the limit row: a dish with fewer portions left than the number shows its limit
            assertTrue(other.findViewById(R.id.switch_limit).isShown());
            other.findViewById(R.id.switch_limit).performClick();
            ((EditText) other.findViewById(R.id.et_limit)).setText("5");
            assertTrue(BuffetPrefs.isEnableDisplayLimitNum());
            // Typing into the field stores the number at once; the zero delta makes this a
            // floating-point comparison. Item 1001, limited to 2, is below 5, so it should show
            // its limit.
            assertEquals(5, BuffetPrefs.getDisplayLimitNum(), 0);

            other.findViewById(R.id.btn_back).performClick();
            app.idle();
            Activity types = SettingPages.startOrdering(app, settings);
            assertEquals(View.GONE, types.findViewById(R.id.group_type_inner).getVisibility());
            types.findViewById(R.id.group_type_takeout).performClick();
            Activity buffet = app.next(5000);
            assertTrue(buffet instanceof BuffetActivity);
            // The buffet page fills its item list asynchronously, so the limit label for item
            // 1001's 2 portions is polled for up to 25 s.
            assertTrue(app.until(25000, () -> AppDriver.withText(buffet.findViewById(R.id.rv_items), "限购2") != null));
            app.print(buffet);
        } finally {
            servers.stop();
        }
    }
}

/*
 * Waits for the menu sync, enters settings and goes through the other-settings page to the class
 * list. There it switches off the third class, then returns and starts ordering to check the
 * buffet page. The switch writes a ClassShowStatus into BuffetPrefs at once, and the test reads it
 * before leaving settings; the order page is then expected to leave that class out. SettingPages
 * provides the helpers that find the visible settings page and start ordering from settings.
 */
package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.ClassShowStatus;
import cn.com.pelribex.buffet.page.buffet.BuffetActivity;
import cn.com.pelribex.standin.StandIns;

/** Staff hide a menu class of the POS archive; the order page no longer shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingClassJobTest {

    @Test
    public void hiddenClassIsLeftOutOfTheOrderPage() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            app.next(10000);
            // The class list comes from the synced menu, so settings are entered only after
            // awaitMenuSync returns.
            SettingPages.awaitMenuSync(app);
            Activity settings = app.enterSettings("12345678");
            settings.findViewById(R.id.fl_other).performClick();
            app.idle();
            SettingPages.page(settings, "SettingOtherFragment").findViewById(R.id.group_class).performClick();
            app.idle();
            View classes = SettingPages.page(settings, "SettingClassFragment");
            RecyclerView list = classes.findViewById(R.id.rv_list);
            List<String> names = new ArrayList<>();
            // Reads only the rows the RecyclerView has laid out; the assertion below requires all
            // four classes to be among them.
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
            // itemclasslist of shop.json
            assertEquals(Arrays.asList("热菜", "饮品", "套餐", "自助"), names);

            // Row 2 is 套餐 in the list read above, and clicking its switch turns showing off.
            list.getChildAt(2).findViewById(R.id.switch_charge).performClick();
            ClassShowStatus status = BuffetPrefs.getClassStatus();
            assertEquals(4, status.getItems().size());
            // Status items keep the list order, so index 2 holds the class with id 103.
            assertEquals(103, status.getItems().get(2).getClassId());
            assertFalse(status.getItems().get(2).isShow());

            classes.findViewById(R.id.btn_back).performClick();
            app.idle();
            SettingPages.page(settings, "SettingOtherFragment").findViewById(R.id.btn_back).performClick();
            app.idle();
            Activity types = SettingPages.startOrdering(app, settings);
            types.findViewById(R.id.group_type_inner).performClick();
            Activity buffet = app.next(5000);
            assertTrue(buffet instanceof BuffetActivity);
            List<String> shown = new ArrayList<>();
            // The class tabs appear after the activity starts, so each poll clears the list and
            // collects the texts again until 自助 shows up. shown keeps the last pass for the checks
            // below.
            assertTrue(app.until(5000, () -> {
                shown.clear();
                AppDriver.collectTexts(buffet.getWindow().getDecorView(), shown);
                return shown.contains("自助");
            }));
            assertTrue(shown.toString(), shown.contains("热菜") && shown.contains("饮品"));
            assertFalse(shown.toString(), shown.contains("套餐"));
        } finally {
            servers.stop();
        }
    }
}

package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.buffet.BuffetActivity;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypeSelectActivityTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        app.closePages();
        servers.stop();
    }

    @Test
    public void englishThenTakeoutOpensTheMenuInEnglishForTakeout() throws Exception {
        servers = app.setUpKiosk();
        app.launch();
        app.next(20000);
        Activity type = app.tapToStart(60000);
        assertTrue(type instanceof TypeSelectActivity);
        // the shop's default language comes first
        assertNotNull(AppDriver.withText(type.getWindow().getDecorView(), "外带"));

        // Tapping the language button relabels the page at once and stores the choice as en_US in
        // the preferences.
        app.tapText(type.getWindow().getDecorView(), "English");
        assertNotNull(AppDriver.withText(type.getWindow().getDecorView(), "Take away"));
        assertEquals("en_US", BuffetPrefs.getLanguageParams().getSelectedLanguageType());

        type.findViewById(R.id.group_type_takeout).performClick();
        Activity menu = app.next(10000);
        assertTrue(menu instanceof BuffetActivity);
        // 1 is the meal type stored by the takeout group that was clicked above.
        assertEquals(1, BuffetPrefs.getMealType());
        // The condition never holds, so this call only lets time pass for the menu to fill its
        // list.
        app.until(1000, () -> false);
        assertNotNull(AppDriver.withText(menu.findViewById(R.id.rv_items), "Kung Pao Chicken"));
    }
}

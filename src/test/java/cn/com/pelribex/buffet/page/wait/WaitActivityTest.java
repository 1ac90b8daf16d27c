package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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
public class WaitActivityTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        app.closePages();
        servers.stop();
    }

    @Test
    public void aTapOnTheShopsPromotionOpensTheChoiceOfDineInOrTakeout() throws Exception {
        servers = app.setUpKiosk();
        app.launch();
        Activity wait = app.next(20000);
        assertTrue(wait instanceof WaitActivity);

        // the shop sells in and out and in two languages: the customer chooses first
        Activity next = app.tapToStart(60000);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.lmbanner).getVisibility());
        assertTrue(next instanceof TypeSelectActivity);
    }

    @Test
    public void withOneWayToOrderTheTapOpensTheMenuForTheDefaultType() throws Exception {
        servers = app.setUpKiosk();
        servers.pos.shop.getAsJsonObject("shop").addProperty("supportInternational", 0);
        // staff switched off the choice of sale type and made takeout the default
        BuffetPrefs.setEnableSaleType(false);
        BuffetPrefs.setDefSaleType(1);
        app.launch();
        Activity wait = app.next(20000);

        // one language: the big title asks the customer to touch the screen
        TextView prompt = AppDriver.withText(wait.getWindow().getDecorView(), wait.getString(R.string.start_buffet));
        assertTrue(prompt != null && prompt.isShown());
        assertTrue(app.tapToStart(60000) instanceof BuffetActivity);
        // Meal type 1 comes from the default sale type set above, because no choice was offered.
        assertEquals(1, BuffetPrefs.getMealType());
    }
}

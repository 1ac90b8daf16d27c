/*
 * Composes a set meal on a landscape 1280x800 menu by tapping visible texts. The main dish and the
 * drink are both swapped, and an option is picked in the dialog the large milk tea opens. The test
 * then reads the set's summary from the SetFragment among the menu's fragments, and checks the
 * 43.00 total on the menu page and again on the bill page.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SetFragmentTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        app.closePages();
        servers.stop();
    }

    @Test
    public void theCustomerSwapsBothChoicesOfTheSetMeal() throws Exception {
        servers = app.setUpKiosk();
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        FragmentActivity menu = (FragmentActivity) app.next(10000);
        app.until(1000, () -> false);
        View page = menu.getWindow().getDecorView();

        // the set comes with Kung Pao chicken and a cola; the customer takes the pork and a large milk tea (+5)
        app.tapText(page, "单人套餐");
        // The taps run in array order: the set's default dish, then its replacement, then the
        // default drink, then the drink that replaces it.
        for (String choice : new String[]{"宫保鸡丁", "鱼香肉丝", "可乐", "奶茶(大杯)"}) {
            app.tapText(page, choice);
        }
        // The large milk tea opens a dialog shown under the tag "SetItemDialog"; its window is
        // searched for the option and the confirm button.
        View teaDialog = AppDriver.dialogWindow(menu.getSupportFragmentManager(), "SetItemDialog");
        app.tapText(teaDialog, "少冰");
        app.tapText(teaDialog, "确定");
        View mySet = null;
        // If several SetFragments are attached, the last one wins; if none is, mySet stays null
        // and the next assertion fails.
        for (android.support.v4.app.Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            mySet = fragment instanceof SetFragment ? fragment.getView().findViewById(R.id.group_ft_order) : mySet;
        }
        assertNotNull(AppDriver.withText(mySet, "鱼香肉丝"));
        // The drink line joins the size and the chosen option with "、".
        assertNotNull(AppDriver.withText(mySet, "大杯、少冰"));

        app.tapText(page, "确定");
        // The 43.00 total includes the +5 of the large milk tea.
        assertEquals("43.00", ((TextView) menu.findViewById(R.id.tv_total_price)).getText().toString());

        // the shop takes the set as composed and prices it the same
        menu.findViewById(R.id.tv_pay).performClick();
        FragmentActivity bill = (FragmentActivity) app.next(10000);
        app.until(2000, () -> false);
        // The bill page shows the price the shop computed, so this matches it against the menu's
        // own total.
        assertEquals("43.00", ((TextView) bill.findViewById(R.id.tv_receive_price)).getText().toString());
    }
}

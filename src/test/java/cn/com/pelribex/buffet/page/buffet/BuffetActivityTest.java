/*
 * Orders two dishes with one option each on the menu page, checks the running total, then moves to
 * the bill page and checks that the total priced by the POS matches. addWith handles the item
 * dialog for each dish. The @After method closes open pages before stopping the servers, and the
 * landscape qualifier fixes the screen size the pages are laid out for.
 */
package cn.com.pelribex.buffet.page.buffet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import cn.com.pelribex.buffet.page.bill.BillConfirmActivity;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BuffetActivityTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        app.closePages();
        servers.stop();
    }

    /** Taps the menu item and, in the dialog it opens, the option, then confirms. */
    private void addWith(FragmentActivity menu, String item, String option) {
        app.tapText(menu.findViewById(R.id.rv_items), item);
        View dialog = AppDriver.dialogWindow(menu.getSupportFragmentManager(), "ItemDialog");
        // The option is looked up by its visible text inside the dialog's window, not on the menu
        // page.
        app.tapText(dialog, option);
        dialog.findViewById(R.id.tv_done).performClick();
        // A half-second wait with a never-true condition gives the dialog time to close before the
        // next dish is tapped.
        app.until(500, () -> false);
    }

    @Test
    public void twoItemsWithAMethodAndASizeAreTotalledAndPricedByTheShop() throws Exception {
        servers = app.setUpKiosk();
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        FragmentActivity menu = (FragmentActivity) app.next(10000);
        assertTrue(menu instanceof BuffetActivity);
        app.until(1000, () -> false);

        addWith(menu, "宫保鸡丁", "加饭+2");    // 32 + 2
        addWith(menu, "奶茶", "大杯");          // large: 15
        // 32 plus 2 for the first option makes 34, and the large tea adds 15, giving 49.00.
        assertEquals("49.00", ((TextView) menu.findViewById(R.id.tv_total_price)).getText().toString());

        // the order goes to the shop, which prices it from its menu; the bill page shows that total
        menu.findViewById(R.id.tv_pay).performClick();
        FragmentActivity bill = (FragmentActivity) app.next(10000);
        assertTrue(bill instanceof BillConfirmActivity);
        app.until(1000, () -> false);
        // the shop recommends a cola with it; the customer skips that
        AppDriver.dialogWindow(bill.getSupportFragmentManager(), "RecommendDialog").findViewById(R.id.tv_cancel).performClick();
        app.until(2000, () -> false);
        // Exactly one bill reached the POS, so skipping the recommendation sent no second order.
        assertEquals(1, servers.pos.bills.size());
        assertEquals("49.00", ((TextView) bill.findViewById(R.id.tv_receive_price)).getText().toString());
        assertNotNull(AppDriver.withText(bill.findViewById(R.id.rv_bill), "奶茶(大杯)"));
    }
}

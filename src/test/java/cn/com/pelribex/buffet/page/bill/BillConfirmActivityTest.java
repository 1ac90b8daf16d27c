/*
 * Drives the kiosk from start through ordering one dish, accepting one recommended extra on the
 * bill page and paying, then checks both the screen and what the POS server recorded. AppDriver
 * launches the app and hands back each new page in turn. The StandIns object from setUpKiosk holds
 * the servers the kiosk talks to, including the POS whose bills map is read at the end. The
 * servers field is shared with the @After method so they are stopped even when an assertion fails.
 */
package cn.com.pelribex.buffet.page.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillConfirmActivityTest {
    private final AppDriver app = new AppDriver();
    /**
     * Null until setUpKiosk returns, so the null check in stopServers skips stopping when setup
     * itself threw.
     */
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void recommendedItemJoinsTheBillWhichGoesToPayment() throws Exception {
        servers = app.setUpKiosk();
        app.bindPayServices();
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        FragmentActivity buffet = (FragmentActivity) app.next(10000);
        // The condition is never true, so this only lets a full second pass before the menu is
        // tapped.
        app.until(1000, () -> false);

        // Kung Pao chicken, confirmed in the dialog its methods open
        app.tapText(buffet.findViewById(R.id.rv_items), "宫保鸡丁");
        AppDriver.dialogWindow(buffet.getSupportFragmentManager(), "ItemDialog").findViewById(R.id.tv_done).performClick();
        app.until(1000, () -> false);
        buffet.findViewById(R.id.tv_pay).performClick();
        FragmentActivity bill = (FragmentActivity) app.next(10000);
        assertTrue(bill instanceof BillConfirmActivity);
        app.until(1000, () -> false);

        // the shop recommends a cola and a large milk tea with it; the customer adds a cola
        View recommend = AppDriver.dialogWindow(bill.getSupportFragmentManager(), "RecommendDialog");
        List<String> offered = new ArrayList<>();
        AppDriver.collectTexts(recommend.findViewById(R.id.rv_list), offered);
        assertTrue(offered.toString(), offered.contains("可乐") && offered.contains("奶茶(大杯)"));
        View cola = AppDriver.withText(recommend.findViewById(R.id.rv_list), "可乐");
        // The text view sits inside its row; walking up the parents until one holds the quantity
        // group finds that row, so the plus control clicked belongs to the cola and not to another
        // offer.
        while (cola.findViewById(R.id.group_num) == null) {
            cola = (View) cola.getParent();
        }
        ViewGroup plusMinus = cola.findViewById(R.id.group_num);
        // The last child of the quantity group is taken as the plus control; one click adds a
        // single cola.
        plusMinus.getChildAt(plusMinus.getChildCount() - 1).performClick();
        recommend.findViewById(R.id.tv_ok).performClick();
        app.until(3000, () -> false);

        // the bill, priced by the shop: 32 + 6
        assertNull(AppDriver.dialogWindow(bill.getSupportFragmentManager(), "RecommendDialog"));
        assertNotNull(AppDriver.withText(bill.findViewById(R.id.rv_bill), "宫保鸡丁"));
        assertNotNull(AppDriver.withText(bill.findViewById(R.id.rv_bill), "可乐"));
        assertEquals("38.00", ((TextView) bill.findViewById(R.id.tv_receive_price)).getText().toString());

        bill.findViewById(R.id.tv_pay).performClick();
        assertTrue(app.next(20000) instanceof PayActivity);
        // Keeps the last bill in the map's iteration order; with one order this is the only bill,
        // and with none it stays null and the next line throws.
        PosServer.Bill priced = null;
        for (PosServer.Bill b : servers.pos.bills.values()) {
            priced = b;
        }
        assertEquals(38.0, priced.order.get("receivePrice").getAsDouble(), 0.001);
        // The bill info saved in the kiosk's preferences must carry the same bsId the POS issued
        // for this bill.
        assertEquals(priced.bsId, new JsonParser().parse(BuffetPrefs.getBillInfo()).getAsJsonObject().get("bsId").getAsString());
    }
}

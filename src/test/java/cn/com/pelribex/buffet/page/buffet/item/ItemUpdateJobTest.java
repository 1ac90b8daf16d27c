/*
 * Brings a kiosk to the menu page, then changes item and method data on the POS server and waits
 * for each change to reach the menu's view model, the item table or the preferences. Each POS
 * change call names a list, its key, an id, a field and a new value, and each check waits up to 25
 * seconds for the kiosk to pick it up. offered reads the ItemViewModel of the item list fragment
 * that itemsFragment finds. The servers are stopped in a finally block.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;
import cn.com.pelribex.buffet.model.bean.proxy.ItemBeanExtend;
import cn.com.pelribex.buffet.model.room.dao.OrderDao;
import cn.com.pelribex.buffet.page.buffet.BuffetActivity;
import cn.com.pelribex.buffet.page.wait.TypeSelectActivity;
import cn.com.pelribex.buffet.page.wait.WaitActivity;
import cn.com.pelribex.standin.StandIns;

/**
 * While a customer orders, what the POS staff sell out, put back on sale or limit shows up on the menu page
 * within a poll.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemUpdateJobTest {

    @Test
    public void soldOutItemLimitAndSoldOutMethodReachTheMenuPage() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            assertTrue(app.next(10000) instanceof WaitActivity);
            Activity typeSelect = app.tapToStart(30000);
            assertTrue(typeSelect instanceof TypeSelectActivity);
            typeSelect.findViewById(R.id.group_type_inner).performClick();
            Activity buffet = app.next(5000);
            assertTrue(buffet instanceof BuffetActivity);
            // ViewModelProviders scoped to the item fragment returns the same view model instance
            // that fragment uses.
            ItemViewModel items = ViewModelProviders.of(itemsFragment((FragmentActivity) buffet)).get(ItemViewModel.class);
            // Item 1002 must be listed and not sold out before any change, so later checks start
            // from a known state.
            assertTrue(app.until(10000, () -> offered(items, 1002)));

            // the POS staff sell out 鱼香肉丝, leave 2 portions of 宫保鸡丁 and sell out the method 加珍珠
            servers.pos.change("itemlist", "itemList", 1002, "sellOut", 1);
            servers.pos.change("itemlist", "itemList", 1001, "sellLimitMax", 2);
            servers.pos.change("allmethodlist", "allMethodList", 4, "sellOut", 1);
            assertTrue(app.until(25000, () -> !offered(items, 1002)));
            assertTrue(offered(items, 1001));
            assertEquals(2, BuffetApplication.getInstance().getDatabase().getItemDao().queryItemsById(1001).getSellLimitMax(), 0);

            // 可乐 gets a limit of 5 later: 宫保鸡丁 keeps its 2 portions
            servers.pos.change("itemlist", "itemList", 1004, "sellLimitMax", 5);
            assertTrue(app.until(25000, () -> BuffetApplication.getInstance().getDatabase().getItemDao().queryItemsById(1004).getSellLimitMax() == 5));
            // The later change to item 1004 must leave item 1001's limit at 2, so one item's
            // update does not reset another's.
            assertEquals(2, BuffetApplication.getInstance().getDatabase().getItemDao().queryItemsById(1001).getSellLimitMax(), 0);
            List<MethodClearBean> methods = BuffetPrefs.getMethodClearList();
            assertEquals(1, methods.size());
            // Only method 4 is in the sold-out method list kept in the preferences.
            assertEquals(4, methods.get(0).getId());

            // back on sale at the POS, the dish is offered again on the open page and can be ordered
            servers.pos.change("itemlist", "itemList", 1002, "sellOut", 0);
            assertTrue(app.until(25000, () -> offered(items, 1002)));
            app.idle();
            View cell = AppDriver.withText(buffet.findViewById(R.id.rv_items), "鱼香肉丝");
            // Walks up from the text view to the direct child of the list, the whole cell, whose
            // click adds the item.
            while (cell.getParent() != buffet.findViewById(R.id.rv_items)) {
                cell = (View) cell.getParent();
            }
            cell.performClick();
            OrderDao orders = BuffetApplication.getInstance().getDatabase().getOrderDao();
            // The click must write an order row for item 1002 within two seconds.
            assertTrue(app.until(2000, () -> !orders.queryOrdersByItemId(1002).isEmpty()));
            app.print(buffet);
        } finally {
            servers.stop();
        }
    }

    /**
     * Looks in each top-level fragment's child manager for the tag BuffetItemsFragment and returns
     * the first match, failing the test if none has it.
     */
    private static Fragment itemsFragment(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            Fragment items = f.getChildFragmentManager().findFragmentByTag("BuffetItemsFragment");
            if (items != null) {
                return items;
            }
        }
        throw new AssertionError("no item list on " + page);
    }

    /** Whether the menu offers the item for ordering (a sold-out item is hidden or marked). */
    private static boolean offered(ItemViewModel model, long itemId) {
        List<Object> list = model.items.getValue();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof ItemBeanExtend && ((ItemBeanExtend) o).getItemBean().getId() == itemId) {
                    // The first entry with the id decides: offered unless isClear is true.
                    return !((ItemBeanExtend) o).isClear();
                }
            }
        }
        // Reached when the list is null or has no entry for the id; both read as not offered.
        return false;
    }
}

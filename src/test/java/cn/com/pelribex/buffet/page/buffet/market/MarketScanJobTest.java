package cn.com.pelribex.buffet.page.buffet.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

/** A scanned code on the market page: the item joins the list the page shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketScanJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void aScannedItemJoinsTheShownListOnTheMainThread() throws Exception {
        servers = app.setUpKiosk();
        app.bindPayServices();
        BuffetPrefs.setEnableScanCode(true);
        app.launch();
        app.next(20000);
        app.tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        Activity market = app.next(10000);
        MarketViewModel model = ViewModelProviders.of((FragmentActivity) market).get(MarketViewModel.class);
        EditText field = market.findViewById(R.id.et_barcode);
        field.setText("6901234567890\n");
        // the main thread runs only until the page has taken the code
        long end = System.currentTimeMillis() + 5000;
        while (field.length() > 0 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Thread.sleep(1000);  // the lookup and the order row are done off the main thread
        assertEquals(0, model.getItems().size());  // the list the page shows is left to the main thread
        app.until(1000, () -> false);
        assertEquals(1, model.getItems().size());
        assertEquals("可乐", model.getItems().get(0).getName());
    }
}

package cn.com.pelribex.buffet.page.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayJobTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    /** From the start to the pay page with a dish ordered, where the customer chooses WeChat and shows a pay code. */
    static FragmentActivity payByWeChatCode(AppDriver app) {
        app.bindPayServices();
        app.launch();
        app.next(20000);
        FragmentActivity pay = (FragmentActivity) app.orderAndPay("鱼香肉丝");
        app.tapText(pay.findViewById(R.id.rv_list), "微信");
        // the scanner types the customer's WeChat pay code into the scan page
        ((EditText) fragment(pay, ScanFragment.class).getView().findViewById(R.id.et_barcode)).setText("134567890123456789");
        return pay;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void unpaidCodeIsShownAsNotPaidAndNothingSettles() throws Exception {
        servers = app.setUpKiosk();
        FragmentActivity pay = payByWeChatCode(app);

        // the gateway took the code, but the customer has not paid: the page waits and says so
        assertTrue(app.until(10000, () -> fragment(pay, PayFragment.class) != null
                && "等待用户支付".equals(((TextView) fragment(pay, PayFragment.class).getView().findViewById(R.id.tv_error_msg)).getText().toString())));

        // half a minute on, still unpaid: the kiosk tells the customer the payment has not come through
        assertTrue(app.until(40000, () -> AppDriver.dialogWindow(pay.getSupportFragmentManager(), "OnlineErrorDialog") != null));
        assertNotNull(AppDriver.withText(AppDriver.dialogWindow(pay.getSupportFragmentManager(), "OnlineErrorDialog"),
                pay.getString(R.string.online_pay_timeout_continue)));

        assertEquals("1", servers.pay.orders.values().iterator().next().get("trade_state").getAsString());
        assertEquals("open", servers.pos.bills.values().iterator().next().state);
        assertFalse(new File(pay.getFilesDir(), "usb_printer.bin").exists());
    }
}

/*
 * Sets two pay switches in BuffetPrefs, orders a dish and checks the pay page: the amount shown,
 * the names in the PayWayAdapter list in their order, and the scan hint shown after tapping 微信.
 * The switches are written before bindPayServices and launch, so they are already in place when
 * the pay page builds its list. There is no @After hook, so the servers are stopped in finally.
 */
package cn.com.pelribex.buffet.page.pay.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import cn.com.pelribex.buffet.page.pay.PayActivity;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayWayJobTest {

    @Test
    public void payPageOffersTheWaysSwitchedOnInSettingsAndOpensTheChosenOne() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            // staff have switched bank cards on and Alipay off in the pay settings
            BuffetPrefs.setEnableBank(true);
            BuffetPrefs.setHideAliPay(true);
            app.bindPayServices();
            app.launch();
            app.next(20000);
            Activity pay = app.orderAndPay("鱼香肉丝");
            assertTrue(pay instanceof PayActivity);

            // the bill's amount (promotion price 25) and the ways this shop (YuanBao, Meituan tickets) and staff allow
            assertEquals("25", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
            List<String> ways = new ArrayList<>();
            // The names come from the adapter's items rather than from bound rows, so entries
            // scrolled off screen are still counted; the order asserted below is the adapter's
            // order.
            for (PayWayItem way : ((PayWayAdapter) ((RecyclerView) pay.findViewById(R.id.rv_list)).getAdapter()).getItems()) {
                ways.add(way.getName());
            }
            // The bank card entry is present and the hidden entry is absent, matching the two
            // switches set above.
            assertEquals(Arrays.asList("微信", "元宝", "银行卡支付", "美团券"), ways);

            app.tapText(pay.findViewById(R.id.rv_list), "微信");
            List<String> shown = new ArrayList<>();
            AppDriver.collectTexts(pay.getWindow().getDecorView(), shown);
            assertTrue(shown.toString(), shown.contains(pay.getString(R.string.scan_hint_wechat)));
        } finally {
            servers.stop();
        }
    }
}

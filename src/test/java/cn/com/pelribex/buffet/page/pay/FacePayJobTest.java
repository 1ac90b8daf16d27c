/*
 * Drives the kiosk from launch to the pay page with face pay switched on in BuffetPrefs, opens the
 * 微信 entry, presses the face-pay button and checks what follows when the face device reports an
 * error. AppDriver steps the app and its looper, while the servers from setUpKiosk record every
 * request that reached them, so after the click the test reads their state to see that no charge
 * happened and the bill stayed open. There is no @After hook in this class, so the servers are
 * stopped in the finally block.
 */
package cn.com.pelribex.buffet.page.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.BarcodeBaseBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacePayJobTest {

    @Test
    public void faceDeviceErrorIsShownAndNothingIsCharged() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            BuffetPrefs.setEnableWechatFace(true);    // staff switched WeChat face pay on
            app.bindPayServices();
            app.launch();
            app.next(20000);
            // orderAndPay returns the activity the pay flow lands on; the cast to FragmentActivity
            // lets ScanPayJobTest.fragment search its fragments.
            FragmentActivity pay = (FragmentActivity) app.orderAndPay("鱼香肉丝");
            app.tapText(pay.findViewById(R.id.rv_list), "微信");

            // WeChat opens on the face-pay choice; the customer pays by face
            BarcodeBaseBinding scan = DataBindingUtil.getBinding(ScanPayJobTest.fragment(pay, ScanFragment.class).getView());
            assertEquals(View.VISIBLE, scan.layoutFace.getVisibility());
            scan.btnFacePay.performClick();
            app.idle();

            // the face-pay device answers ERROR: the customer is told, and the gateway is never asked to charge
            assertEquals(pay.getString(R.string.face_pay_init_error), ShadowToast.getTextOfLatestToast());
            assertTrue(servers.pay.orders.isEmpty());
            assertEquals("open", servers.pos.bills.values().iterator().next().state);
        } finally {
            servers.stop();
        }
    }
}

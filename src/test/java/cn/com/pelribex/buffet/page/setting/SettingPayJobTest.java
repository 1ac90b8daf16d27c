/*
 * Walks from the other-settings page to the payment page and checks how its switches write
 * preferences and depend on each other. The WeChat face switch is turned on first, so turning
 * WeChat off can be shown to clear it and lock it. The test stops its servers in finally.
 */
package cn.com.pelribex.buffet.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

/** Staff switch payment methods; WeChat off takes face pay with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingPayJobTest {

    @Test
    public void weChatOffTurnsFacePayOffAndAlipayOffHidesIt() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            app.next(10000);
            Activity settings = app.enterSettings("12345678");
            settings.findViewById(R.id.fl_other).performClick();
            app.idle();
            // The payment page opens from a row of the other-settings page; idling commits the
            // fragment before it is looked up by tag.
            SettingPages.page(settings, "SettingOtherFragment").findViewById(R.id.group_pay).performClick();
            app.idle();
            View pay = SettingPages.page(settings, "SettingPayFragment");
            // the shop (shop.json) supports YuanBao and not Bihe: the card, WeChat, Alipay and YuanBao rows show
            assertEquals(View.VISIBLE, pay.findViewById(R.id.switch_pay_yb).getVisibility());
            CompoundButton face = pay.findViewById(R.id.switch_pay_wechat_face);

            face.performClick();
            assertTrue(BuffetPrefs.isEnableWechatFace());
            pay.findViewById(R.id.switch_pay_wechat).performClick();
            assertFalse(BuffetPrefs.isEnableWechat());
            assertFalse(BuffetPrefs.isEnableWechatFace());
            // Both conditions must be false: the face switch is unchecked and can't be switched
            // back on while WeChat is off.
            assertFalse(face.isChecked() || face.isEnabled());
            pay.findViewById(R.id.switch_pay_ali).performClick();
            // The Alipay switch stores a hide flag, so one click from its starting state sets
            // isHideAliPay to true.
            assertTrue(BuffetPrefs.isHideAliPay());
        } finally {
            servers.stop();
        }
    }
}

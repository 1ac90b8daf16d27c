/*
 * Launches the app through AppDriver against the servers started by StandIns.start(0). It types a
 * store id and an authorization code on AuthorizeActivity and presses confirm. The licence server
 * must count exactly one refusal, the refusal text must appear as the latest toast, no
 * authorization code may be stored and the page must stay open. The servers are stopped in
 * finally, so a failed assertion doesn't leave them running.
 */
package cn.com.pelribex.buffet.page.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

/** Staff type the registration and store codes on a new kiosk; the licence server refuses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthorizeActivityTest {

    @Test
    public void activationIsRefusedAndTheRefusalIsShown() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = StandIns.start(0);
        try {
            servers.pointAppAt();
            app.launch();
            AuthorizeActivity auth = (AuthorizeActivity) app.next(10000);

            ((EditText) auth.findViewById(R.id.edit_shop_id)).setText("20001");
            EditText code = auth.findViewById(R.id.edit_author_code);
            // Focus is set both on the view and in the activity's shadow, so the activity reports
            // the code field as its current focus.
            code.requestFocus();
            shadowOf(auth).setCurrentFocus(code);
            code.setText("1234567890123456");
            auth.findViewById(R.id.btn_register_confirm).performClick();

            // A null here means no new page opened within three seconds after confirming.
            assertNull(app.next(3000));
            assertEquals(1, servers.licence.refused);
            assertEquals("授权号超时或非法使用", ShadowToast.getTextOfLatestToast());
            assertTrue(TextUtils.isEmpty(BuffetPrefs.getAuthorizationCode()));
            assertFalse(auth.isFinishing());
        } finally {
            servers.stop();
        }
    }
}

/*
 * Launches the app without setUpKiosk, so the kiosk has no licence and starts on the authorization
 * page. There it enters a registration code with an empty store code and expects the
 * store-code-empty toast. No servers are started, so nothing needs stopping.
 */
package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.auth.AuthorizeActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    @Test
    public void unlicensedStartLeadsToAuthorizationWhichWantsTheStoreCode() {
        AppDriver app = new AppDriver();
        app.launch();
        Activity auth = app.next(10000);
        assertTrue(auth instanceof AuthorizeActivity);

        // the customer types a registration code and leaves the store code empty
        EditText code = auth.findViewById(R.id.edit_author_code);
        code.requestFocus();
        // Focus is set both on the view and in the activity's shadow, so the activity reports the
        // code field as its current focus.
        shadowOf(auth).setCurrentFocus(code);
        // A 16-digit registration code is entered; only the store code is left empty, so that is
        // the error expected.
        code.setText("1234567890123456");
        auth.findViewById(R.id.btn_register_confirm).performClick();
        app.idle();
        // The expected text comes from the string resource, so the check follows the app's own
        // wording.
        assertEquals(auth.getString(R.string.store_code_empty), ShadowToast.getTextOfLatestToast());
    }
}

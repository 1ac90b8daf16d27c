/*
 * Checks the dialog SpecialHandler shows on an authorisation error: it must offer a
 * re-authenticate button that opens AuthorizeActivity from the current page and finishes that
 * page.
 */
package cn.com.pelribex.buffet.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import cn.com.pelribex.buffet.model.http.SpecialHandler;
import cn.com.pelribex.buffet.page.auth.AuthorizeActivity;
import cn.com.pelribex.buffet.page.bill.InputNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void authFailureDialogButtonRunsThePagesReauthorisation() {
        // setup() runs the page through create, start and resume, so it is the resumed page when
        // the error arrives.
        InputNumberActivity page = Robolectric.buildActivity(InputNumberActivity.class).setup().get();

        new SpecialHandler().onAuthError("授权已过期");
        // Running the main looper idle lets any posted work, such as showing the dialog, finish
        // before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("重新认证", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity gives null if the click started nothing, and the assertion
        // message below names that case.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("the button opened no page", next);
        assertEquals(AuthorizeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}

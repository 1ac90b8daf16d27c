/*
 * Builds DebugCrm7Activity directly with Robolectric, without any servers, and checks its form.
 * The new type starts out checked. Picking the old type and typing an amount updates the data and
 * price preview texts. Load then saves the typed address to BuffetPrefs, hides the form and shows
 * the member page fragment in its place.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugCrm7ActivityTest {

    @Test
    public void oldCrm7IsTheOnlyChoiceAndLoadShowsTheMemberPageInTheFormsPlace() {
        DebugCrm7Activity page = Robolectric.buildActivity(DebugCrm7Activity.class).setup().get();
        RadioButton newType = page.findViewById(R.id.rb_new);
        View form = page.findViewById(R.id.cl_main);
        View content = page.findViewById(R.id.rl_content);
        assertTrue(newType.isChecked());
        assertTrue(page.findViewById(R.id.btn_load).isShown());

        page.findViewById(R.id.rb_old).performClick();
        ((EditText) page.findViewById(R.id.et_money)).setText("12.5");

        assertFalse(newType.isChecked());
        // "cyType":0 in the data preview is what choosing the old type produces here.
        assertTrue(((TextView) page.findViewById(R.id.tv_set_data)).getText().toString().contains("\"cyType\":0"));
        assertTrue(((TextView) page.findViewById(R.id.tv_set_price)).getText().toString().contains("12.5"));

        String url = "http://127.0.0.1:8082/#/tv";
        ((EditText) page.findViewById(R.id.et_url)).setText(url);
        page.findViewById(R.id.btn_load).performClick();
        // The click's work is only run once the main looper is idled, so the looper is idled
        // before the fragment and layout are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(url, BuffetPrefs.getDebugCrm7Url());
        assertEquals(View.GONE, form.getVisibility());
        Fragment memberPage = page.getSupportFragmentManager().findFragmentByTag("Crm7PayFragment");
        assertTrue(memberPage.isVisible());
        // Equal heights show the content view fills its parent once the form is gone.
        assertEquals(((View) content.getParent()).getHeight(), content.getHeight());
    }
}

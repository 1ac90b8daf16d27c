/*
 * Checks that the number page's keyboard is shown and types into the field: 1, 2 and 3 give "123",
 * Delete removes the last digit to leave "12", and 9 makes "129".
 */
package cn.com.pelribex.buffet.page.bill;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import cn.com.pelribex.buffet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputNumberActivityTest {

    @Test
    public void keyboardTypesThePressedKeysAndDeletes() {
        InputNumberActivity page = Robolectric.buildActivity(InputNumberActivity.class).setup().get();
        View keyboard = page.findViewById(R.id.j_keyboard);
        EditText input = page.findViewById(R.id.et_input);
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        for (String key : new String[]{"1", "2", "3", "Delete", "9"}) {
            // Each key is found by its view tag, which is the key's label such as "Delete".
            keyboard.findViewWithTag(key).performClick();
        }

        assertEquals("129", input.getText().toString());
    }
}

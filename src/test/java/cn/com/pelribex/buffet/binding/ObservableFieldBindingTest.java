/*
 * Sets a WaitViewModel on the activity_wait binding and checks that changing its observable
 * titleText only marks the binding dirty. The TextView is updated only once the main looper runs
 * the rebind that the change scheduled.
 */
package cn.com.pelribex.buffet.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.wait.WaitViewModel;

@RunWith(RobolectricTestRunner.class)
public class ObservableFieldBindingTest {

    @Test
    public void viewModelFieldChangeReachesItsTextViewOnTheNextFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_wait);
        WaitViewModel viewModel = new WaitViewModel(RuntimeEnvironment.getApplication());
        binding.setViewModel(viewModel);
        // Flushing the initial bind here means any pending state seen later comes only from the
        // set call below.
        binding.executePendingBindings();

        // activity_wait binds viewModel.titleText to its binding_1 view (the field titleText)
        viewModel.titleText.set("开始点餐");
        // Straight after the set, the change is queued but not applied, so the view still shows
        // its old text.
        assertTrue(binding.hasPendingBindings());
        assertNotEquals("开始点餐", binding.titleText.getText().toString());

        // Idling the main looper for 100 ms lets the scheduled rebind run, after which the view
        // holds the new text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("开始点餐", binding.titleText.getText().toString());
    }
}

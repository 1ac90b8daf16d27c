/*
 * Stores two banner ads in the app database, attaches the header fragment to an empty host page
 * and checks that the banner shows both ads and turns from the first to the second. The ads load
 * off the main thread, so the test alternates short sleeps with draining the main looper until the
 * pager has an adapter, then advances the looper's clock to fire the banner's turn.
 */
package cn.com.pelribex.buffet.page.buffet.head;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuffetHeadFragmentTest {

    @Test
    public void bannerTurnsToTheSecondAdAfterItsDelay() throws Exception {
        List<AdvImageBean> ads = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            AdvImageBean ad = new AdvImageBean();
            ad.setId(i);
            ad.setSeq(i);
            ad.setUrl("/adv/" + i + ".jpg");
            ads.add(ad);
        }
        // Ids and sequence numbers 1 and 2 give two distinct ad rows.
        BuffetApplication.getInstance().getDatabase().getAdvImageDao().insertItems(ads);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuffetHeadFragment head = new BuffetHeadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, head).commitNow();
        Banner banner = host.findViewById(R.id.lmbanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // the ads are read from the database on an io thread
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Five seconds of simulated time must cover the banner's delay, moving it from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
    }
}

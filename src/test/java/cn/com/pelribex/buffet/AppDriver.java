package cn.com.pelribex.buffet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.page.wait.StartActivity;
import cn.com.pelribex.standin.StandIns;

/**
 * Runs the app as the launcher does: StartActivity from the launcher's intent, then each page it opens,
 * printing every screen it reaches (the activity and its visible texts) and saving a picture of it.
 */
public class AppDriver {
    public Activity current;

    /**
     * A kiosk whose licence was activated before the test (tests begin behind the licence check) and whose
     * servers are the stand-ins, started on free loopback ports. Stop them with {@code servers.stop()}.
     */
    public StandIns licensedKiosk() throws Exception {
        StandIns servers = StandIns.start(0);
        servers.pointAppAt();
        BuffetPrefs.setAuthorizationCode("activated-before-the-test");
        BuffetPrefs.setAuthShopId("1");
        return servers;
    }

    /** A licensed kiosk that staff have set up: its device model (a tzh kiosk) is chosen. */
    public StandIns setUpKiosk() throws Exception {
        StandIns servers = licensedKiosk();
        new File(StoragePaths.codeDir).mkdirs();
        PrinterHelper.saveModel("tzh");
        return servers;
    }

    /** Starts the app from the launcher's intent, with the permissions its start asks for granted. */
    public Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return show(Robolectric.buildActivity(StartActivity.class, intent));
    }

    /** Runs the main looper and the app's background threads until the current page opens another one. */
    public Activity next(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent intent = shadowOf(current).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
                    return show(Robolectric.buildActivity(cls, intent));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    /** Lets the app's threads run and moves the main looper's clock on by as much as real time went on. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private Activity show(ActivityController<? extends Activity> controller) {
        current = controller.setup().get();
        idle();
        print(current);
        return current;
    }

    /** Prints the page and its visible texts, and saves its picture under target/screens. */
    public void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + activity.getClass().getSimpleName() + " " + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                System.out.println("no picture: " + e);
            }
        }
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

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

    /** Lets the app run (as idle() does) until the condition holds or the time is up; whether it holds. */
    public boolean until(long timeoutMillis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
        }
        return true;
    }

    /**
     * On the attract page (WaitActivity): once the menu has been synced and the page takes taps (it ignores them
     * while a sync runs), taps it as a customer does and opens the page that follows.
     */
    public Activity tapToStart(long timeoutMillis) {
        cn.com.pelribex.buffet.page.wait.WaitViewModel vm = android.arch.lifecycle.ViewModelProviders
                .of((android.support.v4.app.FragmentActivity) current).get(cn.com.pelribex.buffet.page.wait.WaitViewModel.class);
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            if (BuffetPrefs.getMd5Params().getVersion() == null || vm.frozen) {
                idle();
                continue;
            }
            View banner = current.findViewById(R.id.lmbanner);
            (banner.getVisibility() == View.VISIBLE ? banner : current.findViewById(R.id.iv_bk)).performClick();
            Activity next = next(2000);
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the attract page took no tap");
    }

    /**
     * Staff's way into the settings from the attract page (WaitActivity): a ten-finger touch, then the password
     * typed into the dialog it opens and OK. Returns the page that opens, or null (a refused password).
     */
    public Activity enterSettings(String password) {
        android.view.MotionEvent.PointerProperties[] properties = new android.view.MotionEvent.PointerProperties[10];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[10];
        for (int i = 0; i < 10; i++) {
            properties[i] = new android.view.MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = 50 + 40 * i;
            coords[i].y = 300;
        }
        long now = android.os.SystemClock.uptimeMillis();
        current.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_POINTER_DOWN
                | (9 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
        idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("ConfirmInputDialog");
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) dialog.getDialog();
        findEditText(alert.getWindow().getDecorView()).setText(password);
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return next(3000);
    }

    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * From the attract page (WaitActivity, pay services bound): starts a dine-in order, taps one item that needs no
     * dialog (e.g. "鱼香肉丝"), completes the order and pays on the bill page; returns the page that opens (PayActivity).
     */
    public Activity orderAndPay(String itemName) {
        tapToStart(60000).findViewById(R.id.group_type_inner).performClick();
        Activity buffet = next(10000);
        until(1000, () -> false);
        ViewGroup classes = buffet.findViewById(R.id.rv_classes);
        for (int i = 0; withText(buffet.findViewById(R.id.rv_items), itemName) == null && i < classes.getChildCount(); i++) {
            classes.getChildAt(i).performClick();    // a class tab scrolls the menu to its items
            until(500, () -> false);
        }
        View cell = withText(buffet.findViewById(R.id.rv_items), itemName);
        while (cell.getParent() != buffet.findViewById(R.id.rv_items)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        until(500, () -> false);
        buffet.findViewById(R.id.tv_pay).performClick();
        Activity bill = next(10000);
        until(1000, () -> false);
        bill.findViewById(R.id.tv_pay).performClick();
        return next(20000);
    }

    /** The first TextView under root showing exactly the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps what shows the text on screen under root (the text's nearest clickable view: a button, a list cell). */
    public void tapText(View root, String text) {
        View view = visibleWithText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        until(500, () -> false);
    }

    private static View visibleWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = visibleWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window of the dialog fragment shown with the tag, in the page or inside its fragments; null if none. */
    public static View dialogWindow(android.support.v4.app.FragmentManager manager, String tag) {
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag()) && fragment instanceof android.support.v4.app.DialogFragment) {
                return ((android.support.v4.app.DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
            View found = fragment.isAdded() ? dialogWindow(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The services PayActivity binds (MainProcessService, AuthorizeService with process_name "pay"), built by
     * Robolectric and registered so that bindService hands their real binders over, as Android would.
     */
    public void bindPayServices() {
        android.app.Application application = RuntimeEnvironment.getApplication();
        Intent main = new Intent(application, cn.com.pelribex.buffet.model.aidl.MainProcessService.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(main, main.getComponent(),
                Robolectric.buildService(cn.com.pelribex.buffet.model.aidl.MainProcessService.class, main).create().get().onBind(main));
        Intent auth = new Intent(application, cn.com.pelribex.buffet.page.auth.AuthorizeService.class).putExtra("process_name", "pay");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(auth, auth.getComponent(),
                Robolectric.buildService(cn.com.pelribex.buffet.page.auth.AuthorizeService.class, auth).create().get().onBind(auth));
    }

    /** Plugs the USB member-card reader in (UsbCardReaderDriver plays it). */
    public void plugInCardReader() {
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.USB_SERVICE);
        android.hardware.usb.UsbDevice reader = org.robolectric.shadow.api.Shadow.newInstanceOf(android.hardware.usb.UsbDevice.class);
        org.robolectric.util.ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/004");
        shadowOf(usb).addOrUpdateUsbDevice(reader, true);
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

    private ActivityController<? extends Activity> shown;
    private final List<ActivityController<? extends Activity>> alive = new ArrayList<>();

    /**
     * Ends the pages the test left open (the shown one is paused and stopped, then all are destroyed), so that
     * their timers and polling stop before the next test starts its app.
     */
    public void closePages() {
        if (shown != null && !shown.get().isDestroyed()) {
            shown.pause().stop();
        }
        for (ActivityController<? extends Activity> page : alive) {
            if (!page.get().isDestroyed()) {
                page.destroy();
            }
        }
        alive.clear();
        shown = null;
    }

    private Activity show(ActivityController<? extends Activity> controller) {
        // As Android does: the page left behind is paused, then stopped once the new one shows (destroyed if it
        // finished), so its idle timers stop as they do on a device.
        ActivityController<? extends Activity> previous = shown;
        if (previous != null) {
            previous.pause();
        }
        shown = controller;
        alive.add(controller);
        current = controller.setup().get();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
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

/*
 * Shows centered toasts through one shared Toast built lazily from the application context; each
 * call replaces the text of that same toast.
 */
package cn.com.pelribex.buffet.model.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.pelribex.buffet.BuffetApplication;

public class ToastUtil {
    private static Toast toast;
    private static boolean enabled = true;
    /**
     * Short Toast
     */

    @Deprecated
    public static void showToast(Context context, CharSequence text) {
        if (!enabled) return;
        if (toast == null) {
            // Duration is fixed when the toast is first built, so whichever of showToast or
            // showLongToast runs first sets the duration for all later calls.
            toast = Toast.makeText(BuffetApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.show();
    }

    public static void showShortToast(CharSequence text) {
        showToast(BuffetApplication.getInstance().getApplicationContext(), text);
    }

    /**
     * Long Toast
     */
    public static void showLongToast(CharSequence text) {
        if (!enabled) return;
        if (toast == null) {
            // If a short toast was built earlier, this reuses it and stays short.
            toast = Toast.makeText(BuffetApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.show();
    }
}

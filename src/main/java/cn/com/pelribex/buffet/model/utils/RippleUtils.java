package cn.com.pelribex.buffet.model.utils;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Ripple backgrounds (API 21 and later).
 */
@TargetApi(21)
public class RippleUtils {

    /**
     * A solid background of color that ripples in rippleColor when touched.
     */
    public static Drawable createRipple(int color, int rippleColor) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), new ColorDrawable(color), null);
    }

    public static Drawable createRippleDrawable(int color, int rippleColor) {
        return createRipple(color, rippleColor);
    }
}

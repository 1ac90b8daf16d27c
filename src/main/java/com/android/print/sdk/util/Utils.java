package com.android.print.sdk.util;

import android.graphics.Bitmap;

public class Utils {

    /**
     * Scales the bitmap to the given width, keeping its aspect ratio.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

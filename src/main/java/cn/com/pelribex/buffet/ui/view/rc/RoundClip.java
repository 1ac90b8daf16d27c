package cn.com.pelribex.buffet.ui.view.rc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Clips a view's drawing to a rounded rectangle. The radius is the view's android:radius
 * attribute, 10dp when not set.
 */
class RoundClip {
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    RoundClip(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        radius = a.getDimension(0, 10 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    void clip(Canvas canvas, int width, int height) {
        rect.set(0, 0, width, height);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }
}

/*
 * Image view whose whole drawing, image and background alike, is clipped to a rounded rectangle by
 * a RoundClip read from the view's attributes.
 */
package cn.com.pelribex.buffet.ui.view.rc;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with round corners.
 */
public class RCImageView extends AppCompatImageView {
    private final RoundClip roundClip;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundClip = new RoundClip(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before the clip and restoring to that count afterwards keeps the rounded clip
        // from leaking into whatever the parent draws next.
        int save = canvas.save();
        roundClip.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}

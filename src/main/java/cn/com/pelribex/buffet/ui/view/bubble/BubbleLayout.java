package cn.com.pelribex.buffet.ui.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * White rounded bubble around its content with an arrow on one side (bottom), whose tip sits at
 * the arrow position measured from the bubble's left edge.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final float arrowSize;
    private final float radius;
    private BubbleArrow arrowDirection = BubbleArrow.BOTTOM;
    private int arrowPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 10 * density;
        radius = 8 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setArrowDirection(BubbleArrow.BOTTOM);
    }

    public void setArrowDirection(BubbleArrow direction) {
        arrowDirection = direction;
        // The content stays clear of the arrow.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) arrowSize);
        invalidate();
    }

    /**
     * x of the arrow tip in px; before it is set the arrow sits in the middle.
     */
    public void setArrowPosition(int position) {
        arrowPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - arrowSize;
        body.set(0, 0, getWidth(), bottom);
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        if (arrowDirection == BubbleArrow.BOTTOM) {
            float x = arrowPosition < 0 ? getWidth() / 2f : arrowPosition;
            x = Math.max(radius + arrowSize, Math.min(getWidth() - radius - arrowSize, x));
            Path arrow = new Path();
            arrow.moveTo(x - arrowSize, bottom - 1);
            arrow.lineTo(x, getHeight());
            arrow.lineTo(x + arrowSize, bottom - 1);
            arrow.close();
            path.addPath(arrow);
        }
        canvas.drawPath(path, paint);
    }
}

/*
 * TextView that always reports itself as focused, so TextView behaviour that checks isFocused,
 * such as marquee scrolling, acts as if the view had focus.
 */
package cn.com.pelribex.buffet.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeText extends AppCompatTextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the focus query only; the real focus state and focus handling are unchanged.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

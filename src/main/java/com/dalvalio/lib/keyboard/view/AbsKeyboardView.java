/*
 * Renders a Keyboard as a vertical stack of horizontal LinearLayouts, one per row, and rebuilds
 * every child view whenever a keyboard is set. Each key becomes an image view when it has an icon
 * and a text view otherwise, styled by the keyboard's type. A click on a key sends the key's value
 * through the single KeyClickListener. Subclasses supply only the default keyboard xml id, and
 * switchKeyboard adds an optional fade-in on top of setKeyboard.
 */
package com.dalvalio.lib.keyboard.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.lib.keyboard.R;
import com.dalvalio.lib.keyboard.api.KeyClickListener;

import java.util.List;

/**
 * Draws a Keyboard as rows of key views and sends each pressed key's value to the key listener.
 * Every key view is tagged with its value.
 */
public abstract class AbsKeyboardView extends LinearLayout {

    /**
     * The keyboard last passed to setKeyboard; null until the first call.
     */
    private Keyboard keyboard;
    /**
     * Holds one listener: setting another replaces it, and null stops delivery.
     */
    private KeyClickListener keyClickListener;

    public AbsKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so rows stack top to bottom.
        setOrientation(VERTICAL);
    }

    /**
     * The keyboard xml shown when no layout list is set.
     */
    public abstract int getXmlId();

    public void setOnKeyClickListener(KeyClickListener listener) {
        this.keyClickListener = listener;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    /**
     * Removes every key view built before, so views created for an earlier keyboard are discarded.
     */
    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        removeAllViews();
        Resources res = getResources();
        boolean qwerty = keyboard.getType() == Keyboard.TYPE_QWERTY;
        // Qwerty keyboards use the qwerty height, margin, background and padding; every other type
        // uses the symbol ones.
        int keyHeight = res.getDimensionPixelSize(qwerty ? R.dimen.qwerty_key_height : R.dimen.symbol_key_height);
        int gap = res.getDimensionPixelSize(qwerty ? R.dimen.kbd_qwerty_key_margin : R.dimen.kbd_symbol_divider);
        setBackgroundColor(res.getColor(qwerty ? R.color.kbd_qwerty_bg : R.color.kbd_symbol_bg));
        if (qwerty) {
            setPadding(res.getDimensionPixelSize(R.dimen.qwerty_padding_hor), res.getDimensionPixelSize(R.dimen.qwerty_padding_ver),
                    res.getDimensionPixelSize(R.dimen.qwerty_padding_hor), res.getDimensionPixelSize(R.dimen.qwerty_padding_ver));
        } else {
            // Symbol keyboards pad the whole view by the same gap that separates keys.
            setPadding(gap, gap, gap, gap);
        }
        for (List<Keyboard.Key> keys : keyboard.getRows()) {
            LinearLayout row = new LinearLayout(getContext());
            for (Keyboard.Key key : keys) {
                // Zero width plus a weight splits the row among its keys by weight: in a row
                // weighted 1, 1 and 2, the last key gets half the width.
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, key.weight);
                // Half the gap on each side adds up to one gap between neighbours; integer
                // division means a 5 px gap gives 2 + 2 = 4.
                lp.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
                row.addView(createKeyView(key, qwerty), lp);
            }
            // Rows fill the width and take the fixed key height of the type.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
        }
    }

    /**
     * Shows another keyboard; mode is the state's mode, the length in ms of the fade-in that marks
     * the switch (0 for none).
     */
    public void switchKeyboard(Keyboard keyboard, int mode) {
        setKeyboard(keyboard);
        // The view drops to transparent and fades back to opaque over mode milliseconds; with mode
        // 0 or less the new keyboard shows at once and alpha is left as it is.
        if (mode > 0) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(mode);
        }
    }

    private View createKeyView(final Keyboard.Key key, boolean qwerty) {
        View view;
        // An icon id other than 0 wins over the label, which is then not shown; the value becomes
        // the content description instead.
        if (key.icon != 0) {
            ImageView image = new AppCompatImageView(getContext());
            image.setImageResource(key.icon);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setContentDescription(key.value);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            TextViewCompat.setTextAppearance(text, qwerty ? R.style.TvKbdQwertyKey : R.style.TvKbdSymbolKey);
            text.setGravity(Gravity.CENTER);
            text.setText(key.label);
            view = text;
        }
        view.setBackgroundResource(qwerty ? R.drawable.btn_kbd_qwerty : R.drawable.btn_kbd_symbol);
        view.setTag(key.value);
        // The lambda captures the key, so the listener gets the value the key was built with.
        view.setOnClickListener(v -> onKeyClicked(key.value));
        return view;
    }

    /**
     * Clicks made before a listener is set are dropped.
     */
    private void onKeyClicked(String value) {
        if (keyClickListener != null) {
            keyClickListener.onKeyClick(value);
        }
    }
}

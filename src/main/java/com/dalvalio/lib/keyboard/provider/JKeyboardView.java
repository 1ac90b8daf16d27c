package com.dalvalio.lib.keyboard.provider;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalvalio.lib.keyboard.R;
import com.dalvalio.lib.keyboard.api.ActionListener;
import com.dalvalio.lib.keyboard.api.KeyClickListener;
import com.dalvalio.lib.keyboard.api.KeyboardState;
import com.dalvalio.lib.keyboard.controller.InputController;
import com.dalvalio.lib.keyboard.controller.KeyboardViewController;
import com.dalvalio.lib.keyboard.view.AbsKeyboardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The on-screen keyboard: shows the keyboard xml chosen by the state (or the {@code xml} attr)
 * and types the pressed keys into the bound EditText. With several EditTexts one of them has the
 * focus and gets the keys.
 */
public class JKeyboardView extends AbsKeyboardView implements KeyClickListener, ActionListener {

    private final int xmlId;
    private final KeyboardViewController controller;
    private final InputController input;
    private List<EditText> editTexts = new ArrayList<>();
    /**
     * Index of the focused EditText; equal to the count once focusNext has passed the last one.
     */
    private int focusIndex;
    private boolean keyRunning;
    private boolean nextPending;

    public JKeyboardView(Context context) {
        this(context, null);
    }

    public JKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JKeyboardView);
        xmlId = a.getResourceId(R.styleable.JKeyboardView_xml, 0);
        a.recycle();
        controller = new KeyboardViewController(context);
        controller.setView(this);
        controller.setKeyClickListener(this);
        input = new InputController();
        input.setActionListener(this);
    }

    @Override
    public int getXmlId() {
        return xmlId;
    }

    /**
     * The keyboards the Switch key cycles through; the state's index picks the first one shown.
     */
    public void setXmlResources(int[] xmlIds) {
        controller.setKeyboards(xmlIds, 0);
    }

    public void bindEditText(EditText editText, KeyboardState state) {
        bindEditTexts(Collections.singletonList(editText), state);
    }

    public void bindEditTexts(List<EditText> editTexts, KeyboardState state) {
        this.editTexts = new ArrayList<>(editTexts);
        focusIndex = 0;
        for (EditText editText : this.editTexts) {
            // The keys come from this view, so the system keyboard stays hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editText.setShowSoftInputOnFocus(false);
            }
        }
        input.setState(state);
        input.setEditText(this.editTexts.get(0));
        controller.setState(state);
        controller.setEditText(this.editTexts.get(0));
        controller.attachKeyboard();
    }

    public void focusEditText(EditText editText) {
        focusIndex = Math.max(0, editTexts.indexOf(editText));
        requestEditFocus();
    }

    /**
     * Called while a key is handled, the move waits until the key has been typed into the
     * current EditText.
     */
    public void focusNext() {
        if (keyRunning) {
            nextPending = true;
        } else {
            moveFocus(1);
        }
    }

    /**
     * Moves back at once, so a Delete being handled removes from the previous EditText.
     */
    public void focusPrevious() {
        moveFocus(-1);
        input.setEditText(current());
    }

    private void moveFocus(int step) {
        focusIndex = Math.max(0, Math.min(editTexts.size(), focusIndex + step));
        requestEditFocus();
    }

    private EditText current() {
        return editTexts.get(Math.min(focusIndex, editTexts.size() - 1));
    }

    private void requestEditFocus() {
        EditText editText = current();
        editText.requestFocus();
        editText.setSelection(editText.length());
    }

    @Override
    public void onKeyClick(String key) {
        input.setEditText(current());
        keyRunning = true;
        try {
            input.onKeyInput(key);
        } finally {
            keyRunning = false;
        }
        if (nextPending) {
            nextPending = false;
            moveFocus(1);
        }
    }

    @Override
    public void onSwitch() {
        controller.nextKeyboard();
    }

    /**
     * Done (kbd_complete) closes the keyboard.
     */
    @Override
    public void onDone(String text) {
        setVisibility(GONE);
    }
}

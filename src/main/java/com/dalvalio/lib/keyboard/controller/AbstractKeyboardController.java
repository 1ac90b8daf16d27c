/*
 * Holds the shared state of a keyboard controller: the list of layout resource ids, the current
 * position in it, the state source, the target field and a per-id cache of built keyboards. The
 * view, state and ids must be set before nextKeyboard or showKeyboard run, since both read them
 * without checks. Keyboards are built once per id through KeyboardFactory and reused on later
 * switches.
 */
package com.dalvalio.lib.keyboard.controller;

import android.content.Context;
import android.widget.EditText;

import com.dalvalio.lib.keyboard.api.KeyClickListener;
import com.dalvalio.lib.keyboard.api.KeyboardController;
import com.dalvalio.lib.keyboard.api.KeyboardState;
import com.dalvalio.lib.keyboard.view.AbsKeyboardView;
import com.dalvalio.lib.keyboard.view.Keyboard;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractKeyboardController implements KeyboardController {
    protected int[] xmlIds;
    protected int index;
    protected KeyboardState state;
    protected EditText editText;
    /**
     * Cache from layout resource id to its built keyboard, filled lazily by showKeyboard.
     */
    protected Map<Integer, Keyboard> keyboards;
    protected KeyClickListener keyClickListener;

    protected AbsKeyboardView view;

    private Context context;


    public AbstractKeyboardController(Context context) {
        this.context = context;
        keyboards = new HashMap<>();
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void setState(KeyboardState state) {
        this.state = state;
    }


    @Override
    public void setKeyboards(int[] xmlIds, int index) {
        this.xmlIds = xmlIds;
        this.index = index;
    }

    @Override
    public void setEditText(EditText target) {
        this.editText = target;
    }

    /**
     * Cycles to the next keyboard layout, wrapping around to the first.
     */
    @Override
    public void nextKeyboard() {
        // With three ids and index 2, this gives 3, which wraps to 0.
        index++;
        if (index >= xmlIds.length) {
            index = 0;
        }
        showKeyboard(xmlIds[index]);
    }

    protected void showKeyboard(int xmlId) {
        if (keyboards.get(xmlId) == null) {
            Keyboard keyboard = new KeyboardFactory().create(context, xmlId);
            keyboards.put(xmlId, keyboard);
        }
        view.switchKeyboard(keyboards.get(xmlId), state.getMode());
    }

    @Override
    public void setKeyClickListener(KeyClickListener listener) {
        this.keyClickListener = listener;
    }
}

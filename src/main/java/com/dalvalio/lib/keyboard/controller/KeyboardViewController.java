/*
 * Builds the current layout into the view with the click listener set, and keeps the shown layout
 * in step with the index held by the state.
 */
package com.dalvalio.lib.keyboard.controller;

import android.content.Context;

import com.dalvalio.lib.keyboard.api.KeyboardController;
import com.dalvalio.lib.keyboard.view.AbsKeyboardView;
import com.dalvalio.lib.keyboard.view.Keyboard;

public class KeyboardViewController extends AbstractKeyboardController implements KeyboardController {

    public KeyboardViewController(Context context) {
        super(context);
    }

    public void setView(AbsKeyboardView absKeyboardView) {
        view = absKeyboardView;
    }

    /**
     * Creates the current keyboard and attaches it to the view.
     */
    @Override
    public void attachKeyboard() {
        // Without an id list the view's own xml id is used; with one, the state's index picks the
        // id and also becomes the controller's index.
        int xmlId = view.getXmlId();
        if (xmlIds != null) {
            index = state.getIndex();
            xmlId = xmlIds[index];
        }
        Keyboard keyboard = new KeyboardFactory().create(getContext(), xmlId);

        view.setOnKeyClickListener(keyClickListener);
        keyboards.put(xmlId, keyboard);
        view.setKeyboard(keyboard);
    }

    @Override
    public boolean isCycling() {
        return false;
    }

    public void syncIndex() {
        int i = state.getIndex();
        // Switches only when the state's index differs, so repeated calls reuse the shown
        // keyboard.
        if (index != i) {
            index = i;
            showKeyboard(xmlIds[i]);
        }
    }
}

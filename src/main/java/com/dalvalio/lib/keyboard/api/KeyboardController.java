package com.dalvalio.lib.keyboard.api;

import android.widget.EditText;

/**
 * Chooses which keyboard layout the view shows and hands it its key listener.
 */
public interface KeyboardController {
    void setState(KeyboardState state);

    void setKeyboards(int[] xmlIds, int index);

    void setEditText(EditText target);

    void nextKeyboard();

    void setKeyClickListener(KeyClickListener listener);

    void attachKeyboard();

    boolean isCycling();
}

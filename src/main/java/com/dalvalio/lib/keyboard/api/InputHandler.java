package com.dalvalio.lib.keyboard.api;

import android.widget.EditText;

/**
 * Applies key values to the bound EditText, or to its own buffer when none is bound.
 */
public interface InputHandler {
    void setActionListener(ActionListener listener);

    void setState(KeyboardState state);

    void onKeyInput(String key);

    void setEditText(EditText editText);
}

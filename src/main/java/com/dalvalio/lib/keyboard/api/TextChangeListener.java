/*
 * Declares one callback that is handed the new text as a String.
 */
package com.dalvalio.lib.keyboard.api;

public interface TextChangeListener {
    void onTextChanged(String text);
}

package com.dalvalio.lib.keyboard.api;

/**
 * Gets the value of each key pressed on the keyboard view.
 */
public interface KeyClickListener {
    void onKeyClick(String key);
}

package com.dalvalio.lib.keyboard.api;

/**
 * Receives the command keys that are not text: Switch and Done.
 */
public interface ActionListener {
    void onSwitch();

    void onDone(String text);
}

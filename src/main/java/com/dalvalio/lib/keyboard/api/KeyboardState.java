/*
 * Exposes the keyboard's current layout index, mode, input limits and key recording.
 */
package com.dalvalio.lib.keyboard.api;

public interface KeyboardState {
    int getIndex();

    void recordKey(String key);

    int getInputType();

    int getMaxLength();

    boolean isEditTextBound();

    int getMode();
}

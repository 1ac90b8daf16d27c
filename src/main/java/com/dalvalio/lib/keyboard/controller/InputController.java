/*
 * Turns key labels into text edits, either on an internal buffer or directly on a bound EditText,
 * chosen per key by state.isEditTextBound(). Each key is first recorded in the state. The labels
 * Clear, Delete, Switch and Done act as commands, with Switch and Done forwarded to the action
 * listener; other labels are appended under a length cap and, when the input type is 1, numeric
 * rules. setEditText also empties the buffer.
 */
package com.dalvalio.lib.keyboard.controller;

import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import com.dalvalio.lib.keyboard.api.ActionListener;
import com.dalvalio.lib.keyboard.api.InputHandler;
import com.dalvalio.lib.keyboard.api.KeyboardState;
import com.dalvalio.lib.keyboard.api.TextChangeListener;

public class InputController implements InputHandler {

    private final String tag = "InputController";
    private ActionListener actionListener;
    private KeyboardState state;
    private StringBuffer buffer;
    private EditText editText;
    private TextChangeListener textListener;

    public InputController() {
        buffer = new StringBuffer();
    }

    @Override
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setState(KeyboardState state) {
        this.state = state;
    }

    @Override
    public void onKeyInput(String key) {
        Log.d(tag, "onKeyInput " + key);
        state.recordKey(key);
        if (state.isEditTextBound()) {
            applyToEditText(key);
        } else
            appendToBuffer(key);

    }

    private void appendToBuffer(String key) {
        if ("Clear".equals(key)) {
            buffer = new StringBuffer();
        } else if ("Delete".equals(key)) {
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        } else if ("Switch".equals(key)) {
            actionListener.onSwitch();
        } else if ("Done".equals(key)) {
            // The finished text is passed on before the buffer is reset, so Done ends one entry.
            actionListener.onDone(buffer.toString());
            buffer = new StringBuffer();
        } else {
            // The cap applies only to text keys, so command keys still work on a full buffer.
            if (buffer.length() >= state.getMaxLength())
                return;

            // numeric input
            if (state.getInputType() == 1) {
                // A decimal point is accepted once and never as the first character.
                if (".".equals(key)) {
                    if (buffer.toString().contains(".") || buffer.length() == 0)
                        return;
                    buffer.append(key);
                } else if ("-".equals(key)) {
                    // A minus sign is accepted only as the first character.
                    if (buffer.length() > 0)
                        return;
                    buffer.append(key);
                } else {
                    String s = buffer.toString();
                    // After a lone 0 or -0 further digits are dropped, so with buffer 0 pressing 5
                    // leaves 0, while pressing . gives 0. through the branch above.
                    if (s.equals("-0") || s.equals("0")) {
                        if (!key.equals("."))
                            return;
                    } else
                        buffer.append(key);
                }
            } else
                buffer.append(key);
        }

        // Notified with the new text after any key that reaches this point; early returns skip it.
        if (textListener != null)
            textListener.onTextChanged(buffer.toString());
    }

    private void applyToEditText(String key) {

        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        if ("Clear".equals(key)) {
            editText.setText("");
        } else if ("Delete".equals(key)) {
            // Deletes the character before the cursor; with the cursor at 0 nothing changes.
            if (editable != null && editable.length() > 0) {
                if (start > 0)
                    editable.delete(start - 1, start);
            }
        } else if ("Switch".equals(key)) {
            actionListener.onSwitch();
        } else if ("Done".equals(key)) {
            actionListener.onDone(editText.getText().toString());
        } else {
            if (editable.length() >= state.getMaxLength())
                return;

            // The numeric checks look at the whole text, not the cursor position, so with text 12
            // and the cursor at 0 a minus is still refused.
            String tmp = editText.getText().toString();

            // numeric input
            if (state.getInputType() == 1) {
                if (".".equals(key)) {
                    if (tmp.contains(".") || tmp.length() == 0)
                        return;
                    editable.insert(start, key);
                } else if ("-".equals(key)) {
                    if (tmp.length() > 0)
                        return;
                    editable.insert(start, key);
                } else {
                    if (tmp.equals("-0") || tmp.equals("0")) {
                        if (!key.equals("."))
                            return;
                    } else
                        editable.insert(start, key);
                }
            } else
                editable.insert(start, key);
        }

        if (textListener != null)
            textListener.onTextChanged(editText.getText().toString());
    }


    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
        buffer = new StringBuffer();
    }

}

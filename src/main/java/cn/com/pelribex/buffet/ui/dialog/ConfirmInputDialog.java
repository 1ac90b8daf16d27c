/*
 * show stores the title, listener and password mode and adds the fragment once; a repeated call
 * while added only replaces the fields, which are read when the dialog is built. Confirming asks
 * the listener to check the text. On success the dialog may close first, then onInputConfirmed
 * runs; on failure the field is emptied and onWrongInput runs. Cancel always closes the dialog and
 * calls onCancel.
 */
package cn.com.pelribex.buffet.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a text (a password when so shown) and lets the listener check it: a wrong input is
 * reported and cleared with the dialog left open.
 */
public class ConfirmInputDialog extends DialogFragment {

    private String title;
    private boolean password;
    private ConfirmInputListener listener;
    private EditText inputEdit;

    public void show(String title, ConfirmInputListener listener, boolean password, FragmentManager manager) {
        this.title = title;
        this.listener = listener;
        this.password = password;
        if (!isAdded()) {
            setCancelable(false);
            manager.beginTransaction().add(this, "ConfirmInputDialog").commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inputEdit = new EditText(getActivity());
        inputEdit.setSingleLine();
        // The password variation masks the typed characters; otherwise plain single-line text.
        inputEdit.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(inputEdit)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> onCancelClick())
                .create();
        // The confirm button is wired after showing, so a wrong input does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onConfirmClick()));
        return dialog;
    }

    private void onConfirmClick() {
        String input = inputEdit.getText().toString();
        // listener comes from show and must be set before any button is pressed.
        if (listener.checkInput(input)) {
            // When this returns false, the dialog stays open after a right input.
            if (listener.shouldDismissOnConfirm()) {
                dismissAllowingStateLoss();
            }
            listener.onInputConfirmed(input);
        } else {
            // Cleared before onWrongInput, so the listener sees an empty field.
            inputEdit.setText("");
            listener.onWrongInput();
        }
    }

    private void onCancelClick() {
        dismissAllowingStateLoss();
        listener.onCancel();
    }

    public interface ConfirmInputListener {
        boolean checkInput(String input);

        void onInputConfirmed(String input);

        void onWrongInput();

        boolean shouldDismissOnConfirm();

        void onCancel();
    }
}

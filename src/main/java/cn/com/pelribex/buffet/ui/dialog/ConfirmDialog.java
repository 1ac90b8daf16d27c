/*
 * Every show variant funnels into open. It stores the message, button text, listeners and whether
 * a cancel button appears, then either updates the live dialog's message or adds the fragment
 * without a back stack entry. onCreateDialog builds the AlertDialog from those fields, so they
 * must be set before the fragment is added. onButton picks the listener by the button pressed.
 */
package cn.com.pelribex.buffet.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Message dialog with a confirm button and, in the two-button forms, a cancel button. A button
 * closes the dialog and then runs the caller's action (a null action only closes it). Showing an
 * instance that is already added replaces its message. An empty view in the dialog is the
 * fragment's view, so isVisible() is true while the dialog shows.
 */
public class ConfirmDialog extends DialogFragment {

    private String message;
    private String confirmText;
    private boolean withCancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * Empty FrameLayout set as the dialog's view and returned from onCreateView; a new one is made
     * each time the dialog is built.
     */
    private View content;

    /**
     * One button with the platform OK text and no cancel; showMessage, showNotice and the
     * three-argument showConfirm do the same.
     */
    public void show(String message, View.OnClickListener listener, FragmentManager manager) {
        open(message, null, listener, false, null, manager);
    }

    /**
     * Custom confirm text plus a cancel button; showWithButton and the five-argument showConfirm
     * do the same.
     */
    public void show(String message, String buttonText, View.OnClickListener listener,
                     View.OnClickListener cancelListener, FragmentManager manager) {
        open(message, buttonText, listener, true, cancelListener, manager);
    }

    /**
     * OK and cancel with the platform texts, as the four-argument showConfirm.
     */
    public void showDialog(String message, View.OnClickListener listener, View.OnClickListener cancelListener,
                           FragmentManager manager) {
        open(message, null, listener, true, cancelListener, manager);
    }

    public void showWithButton(String message, String buttonText, View.OnClickListener listener,
                               View.OnClickListener cancelListener, FragmentManager manager) {
        open(message, buttonText, listener, true, cancelListener, manager);
    }

    public void showMessage(String message, View.OnClickListener listener, FragmentManager manager) {
        open(message, null, listener, false, null, manager);
    }

    public void showNotice(String message, View.OnClickListener listener, FragmentManager manager) {
        open(message, null, listener, false, null, manager);
    }

    public void showConfirm(String message, View.OnClickListener listener, FragmentManager manager) {
        open(message, null, listener, false, null, manager);
    }

    public void showConfirm(String message, View.OnClickListener listener, View.OnClickListener cancelListener,
                            FragmentManager manager) {
        open(message, null, listener, true, cancelListener, manager);
    }

    public void showConfirm(String message, String buttonText, View.OnClickListener listener,
                            View.OnClickListener cancelListener, FragmentManager manager) {
        open(message, buttonText, listener, true, cancelListener, manager);
    }

    /**
     * Custom confirm text without a cancel button.
     */
    public void showConfirmWithButton(String message, String buttonText, View.OnClickListener listener,
                                      FragmentManager manager) {
        open(message, buttonText, listener, false, null, manager);
    }

    private void open(String message, String confirmText, View.OnClickListener confirmListener, boolean withCancel,
                      View.OnClickListener cancelListener, FragmentManager manager) {
        this.message = message;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.withCancel = withCancel;
        this.cancelListener = cancelListener;
        // While added, only the message shown changes. The new button text and cancel flag apply
        // the next time the dialog is built, while the new listeners are used by the next button
        // press.
        if (isAdded()) {
            if (getDialog() != null) {
                ((AlertDialog) getDialog()).setMessage(message);
            }
            return;
        }
        // Back and outside touches do not close it; only the buttons do.
        setCancelable(false);
        // Committed even after state was saved, so showing from a late callback does not throw.
        manager.beginTransaction().add(this, "ConfirmDialog").commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        content = new FrameLayout(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message).setView(content);
        // A null confirmText falls back to the platform OK string.
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, this::onButton);
        } else {
            builder.setPositiveButton(android.R.string.ok, this::onButton);
        }
        if (withCancel) {
            builder.setNegativeButton(android.R.string.cancel, this::onButton);
        }
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return content;
    }

    /** The empty view's panel keeps no height of its own, so the dialog looks as it does without it. */
    @Override
    public void onStart() {
        super.onStart();
        ((View) content.getParent().getParent()).setMinimumHeight(0);
    }

    private void onButton(DialogInterface dialog, int which) {
        // Any button other than positive maps to cancelListener; only positive and negative are
        // ever added.
        View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? confirmListener : cancelListener;
        // The button is fetched before dismissing, so the listener still gets the view that was
        // pressed.
        View button = ((AlertDialog) dialog).getButton(which);
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onClick(button);
        }
    }
}

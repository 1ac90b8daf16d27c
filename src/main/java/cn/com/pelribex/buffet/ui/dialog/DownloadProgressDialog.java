package cn.com.pelribex.buffet.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Horizontal progress (0-100) with a message, for downloads. Values set before the dialog exists
 * are applied when it is created.
 */
public class DownloadProgressDialog extends DialogFragment {

    private String message;
    private int progress;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setMessage(message);
        dialog.setProgress(progress);
        setCancelable(false);
        return dialog;
    }

    /**
     * Like BaseDialogFragment.show: an added dialog is shown again instead of being added twice.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        ft.commitAllowingStateLoss();
    }

    public void setMessage(String message) {
        this.message = message;
        refresh();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        refresh();
    }

    /**
     * Shows the last message and progress again.
     */
    public void refresh() {
        ProgressDialog dialog = (ProgressDialog) getDialog();
        if (dialog != null) {
            dialog.setMessage(message);
            dialog.setProgress(progress);
        }
    }
}

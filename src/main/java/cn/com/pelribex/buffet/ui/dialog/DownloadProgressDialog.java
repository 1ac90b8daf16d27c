package cn.com.pelribex.buffet.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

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

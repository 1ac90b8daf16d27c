package cn.com.pelribex.buffet.ui.dialog;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.binding.MessageDialogBaseBinding;

/**
 * Shown when an online payment gets no answer: cancel it, or continue (query / retry). Each
 * button closes the dialog before telling the listener. Message and texts must be set before it
 * is shown; unset ones keep the layout's text.
 */
public class OnlineErrorDialog extends BaseDialogFragment<MessageDialogBaseBinding> {

    private String message;
    private String continueText;
    private boolean cancellable = true;
    private OnlineErrorListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_online_error;
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
        if (message != null) {
            binding.tvMsg.setText(message);
        }
        if (continueText != null) {
            binding.btnContinue.setText(continueText);
        }
        binding.btnCancel.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        binding.btnCancel.setOnClickListener(v -> onCancelClick());
        binding.btnContinue.setOnClickListener(v -> onContinueClick());
    }

    private void onCancelClick() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onContinueClick() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onContinue();
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContinueText(String continueText) {
        this.continueText = continueText;
    }

    /**
     * Without cancel the only way out is to continue.
     */
    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setListener(OnlineErrorListener listener) {
        this.listener = listener;
    }

    /**
     * The continue button calls onContinue, which by default queries the payment again.
     */
    public interface OnlineErrorListener {
        void onCancel();

        default void onContinue() {
            onQuery();
        }

        default void onQuery() {
        }
    }
}

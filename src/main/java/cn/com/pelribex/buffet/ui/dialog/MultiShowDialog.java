package cn.com.pelribex.buffet.ui.dialog;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.binding.ConfirmDialogBaseBinding;

/**
 * Shows a title and a message with confirm and cancel; confirm closes the dialog and tells the
 * listener, cancel only closes it. setContent must come before the view is created.
 */
public class MultiShowDialog extends BaseDialogFragment<ConfirmDialogBaseBinding> {

    private String info;
    private String content;
    private OnConfirmListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_multi_show;
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
        binding.tvInfo.setText(info);
        binding.tvContent.setText(content);
        binding.btnCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.btnConfirm.setOnClickListener(v -> onConfirmClick());
    }

    private void onConfirmClick() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setContent(String info, String content) {
        this.info = info;
        this.content = content;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}

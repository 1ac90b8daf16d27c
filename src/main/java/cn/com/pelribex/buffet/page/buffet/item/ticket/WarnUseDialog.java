/*
 * A centered, fixed-height dialog with a transparent background and a popup animation, showing a
 * message under its title. setWarnMessage must be called before the view is built, because
 * initView copies the message into the subtitle only once.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.WarnUseDialogBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;

/**
 * 显示提示信息，点击后关闭
 */
public class WarnUseDialog extends BaseDialogFragment<WarnUseDialogBinding> {
    private String warnMessage;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.AnimPopupItem;
        setWindowHeight(getResources().getDimensionPixelSize(R.dimen.dialog_warn_use_height));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so tapping the title text is the only way to
        // dismiss the dialog.
        setCancelable(false);
    }

    private void setWindowHeight(int contentViewHeight) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.height = contentViewHeight;
        window.setAttributes(windowParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_warn_use;
    }

    @Override
    protected void initView(View view) {
        binding.titleText.setOnClickListener(v -> onConfirmClick(v));
        // The text is set once, so a later setWarnMessage call does not change the visible
        // message.
        binding.subtitleText.setText(warnMessage);
    }

    private void onConfirmClick(View v) {
        dismissAllowingStateLoss();
    }

    public void setWarnMessage(String message) {
        this.warnMessage = message;
    }
}

/*
 * Collects digits in a number input and, once the input reports it is full, joins them into one
 * string and hands it to a PhoneInputListener. The dialog opens centred with a fixed height, a
 * transparent background and a popup animation, and it closes only through the close icon.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.InputPhoneDialogBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.model.utils.ListUtils;

import java.util.List;

public class InputPhoneDialog extends BaseDialogFragment<InputPhoneDialogBaseBinding>
{
    private PhoneInputListener listener;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.AnimPopupItem;
        setDialogHeight(getResources().getDimensionPixelSize(R.dimen.dialog_input_phone_height));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so back presses and outside touches do not dismiss it; ivClose is the
        // only way out.
        setCancelable(false);
    }

    private void setDialogHeight(int heightParam) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = heightParam;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_phone;
    }

    @Override
    protected void initView(View view) {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.inputPhone.setOnNumberFullListener(numberList -> {
            onPhoneComplete(numberList);
        });
        binding.tvTitle.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Joins the entries in order without separators, so ["1","3","5","7"] gives "1357". listener
     * must be set before the input fills.
     */
    private void onPhoneComplete(List<String> phoneList) {
        StringBuilder builder = new StringBuilder();
        for (String phone : phoneList) {
            builder.append(phone);
        }
        listener.onPhoneEntered(builder.toString());
    }

    /**
     * Shows one of two string resources, chosen by whether the number input has any entries. It
     * submits nothing.
     */
    private void onConfirmClick(View view) {
        if (ListUtils.isEmpty(binding.inputPhone.getNumbers())) {
            showToast(getString(R.string.input_four_phone));
        } else {
            showToast(getString(R.string.ticket_code_error));
        }
    }

    public interface PhoneInputListener
    {
        void onPhoneEntered(String phone);
    }
}

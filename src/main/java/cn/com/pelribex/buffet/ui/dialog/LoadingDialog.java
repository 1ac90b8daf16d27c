package cn.com.pelribex.buffet.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.binding.LoadingDialogBinding;

/**
 * Spinner with the layout's tips text, shown while a request runs. It cannot be cancelled by the
 * user; the owner hides it.
 */
public class LoadingDialog extends BaseDialogFragment<LoadingDialogBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ticket_loading;
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

/*
 * Binds each ItemClassViewBean to a row showing its 1-based position, its name and a switch, and
 * reports taps on that switch to one listener. setListener has to be called before the first tap,
 * because onCheckChanged calls the listener directly.
 */
package cn.com.pelribex.buffet.page.setting;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter;
import cn.com.pelribex.buffet.binding.SwitchItemBindingBase;
import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;

public class ClassSettingAdapter extends BindingAdapter<SwitchItemBindingBase, ItemClassViewBean> {
    private OnStatusChangedListener listener;


    public void setListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(SwitchItemBindingBase bind, final int position, final ItemClassViewBean bean) {
        // Row numbers start at 1, so position 0 shows "1".
        bind.indexText.setText(String.valueOf(position + 1));
        bind.nameText.setText(bean.getBean().getName());
        bind.switchView.setChecked(bean.isShow());
        // A click listener is used, so the checked state set while binding is never reported back
        // to the listener; only a user tap reaches onCheckChanged.
        bind.switchView.setOnClickListener(v -> onCheckChanged(position, bean, bind, v));
    }

    private void onCheckChanged(final int position, final ItemClassViewBean bean, SwitchItemBindingBase bind, View v) {
        // Reads the switch's state at the time of the tap and passes it along with the row's
        // position and bean.
        listener.onStatusChanged(position, bean, bind.switchView.isChecked());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_setting_class_item;
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(final int position, final ItemClassViewBean bean, boolean checked);
    }
}

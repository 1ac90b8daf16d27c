package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Views of the system settings screen: the version and device id texts. The settings pages are
 * added to the group_page container.
 */
public abstract class ActivitySystemSettingBinding extends ViewDataBinding {

    public final TextView tvVersion;
    public final TextView tvDeviceId;

    protected ActivitySystemSettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvVersion, TextView tvDeviceId) {
        super(bindingComponent, root, localFieldCount);
        this.tvVersion = tvVersion;
        this.tvDeviceId = tvDeviceId;
    }
}

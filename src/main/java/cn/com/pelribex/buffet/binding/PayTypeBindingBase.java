/*
 * Declares the icon, title and subtitle views of a PayWayItem row together with the PayWayItem
 * variable they show. The concrete binding implements setPayType to store the item and schedule a
 * rebind, and it reads the protected field when binding.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.buffet.page.pay.type.PayWayItem;

public abstract class PayTypeBindingBase extends ViewDataBinding {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    protected PayWayItem payType;

    protected PayTypeBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setPayType(PayWayItem payType);
}

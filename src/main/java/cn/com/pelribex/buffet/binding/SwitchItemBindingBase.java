package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds a labelled switch row. root is the LinearLayout passed as root0, not the View handed to
 * ViewDataBinding, and no variables are declared.
 */
public abstract class SwitchItemBindingBase extends ViewDataBinding {

    public final TextView nameText;
    public final Switch switchView;
    public final LinearLayout root;
    public final TextView valueText;

    protected SwitchItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout root0, Switch switchView, TextView nameText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.root = root0;
        this.switchView = switchView;
        this.nameText = nameText;
        this.valueText = valueText;
    }
}

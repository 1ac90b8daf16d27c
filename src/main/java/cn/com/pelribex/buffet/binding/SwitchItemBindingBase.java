package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds a labelled switch row. root is the title LinearLayout, not the View handed to
 * ViewDataBinding, and no variables are declared.
 */
public abstract class SwitchItemBindingBase extends ViewDataBinding {

    public final TextView indexText;
    public final Switch switchView;
    public final LinearLayout root;
    public final TextView nameText;

    protected SwitchItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout titleLayout, Switch switchView, TextView indexText, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.root = titleLayout;
        this.switchView = switchView;
        this.indexText = indexText;
        this.nameText = nameText;
    }
}

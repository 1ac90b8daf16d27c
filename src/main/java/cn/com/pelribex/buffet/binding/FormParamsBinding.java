/*
 * Holds a form layout's button, two text inputs and a linear layout as typed references. The
 * constructor passes the setup to ViewDataBinding and stores the four views unchanged, in the
 * order a subclass supplies them.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class FormParamsBinding extends ViewDataBinding {
    public final Button button;
    public final EditText inputFirst;
    public final EditText inputSecond;
    public final LinearLayout container;

    protected FormParamsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, EditText inputFirst, EditText inputSecond, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.container = container;
    }
}

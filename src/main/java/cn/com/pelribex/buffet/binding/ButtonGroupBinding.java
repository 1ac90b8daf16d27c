/*
 * Holds the four buttons of a button-group layout as public final references, so callers reach
 * them without looking views up. The constructor hands the binding component, root view and
 * watched-field count to ViewDataBinding and stores each button unchanged, in the order a subclass
 * supplies them.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

public abstract class ButtonGroupBinding extends ViewDataBinding {
    public final Button btnCode;
    public final Button btnInit;
    public final Button btnRaw;
    public final Button btnRelease;

    protected ButtonGroupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnCode, Button btnInit, Button btnRaw, Button btnRelease) {
        super(bindingComponent, root, localFieldCount);
        this.btnCode = btnCode;
        this.btnInit = btnInit;
        this.btnRaw = btnRaw;
        this.btnRelease = btnRelease;
    }
}

/*
 * Keeps final references to a message dialog's cancel and continue buttons and its message text,
 * so code holding the binding can set text and listeners directly. No variables are declared, so
 * nothing here is observed.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class MessageDialogBaseBinding extends ViewDataBinding {

    // views
    public final Button btnCancel;
    public final Button btnContinue;
    public final TextView tvMsg;

    protected MessageDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, Button btnCancel
            , Button btnContinue, TextView tvMsg) {
        super(bindingComponent, root, localFieldId);
        this.btnCancel = btnCancel;
        this.btnContinue = btnContinue;
        this.tvMsg = tvMsg;
    }
}

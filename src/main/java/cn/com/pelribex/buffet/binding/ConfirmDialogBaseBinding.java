/*
 * Keeps final references to a confirmation dialog's two buttons and two text views, so code
 * holding the binding can reach them directly. It declares no variables, so nothing here is
 * observed or rebound.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {

    // views
    public final Button btnCancel;
    public final Button btnConfirm;
    public final TextView tvContent;
    public final TextView tvInfo;

    protected ConfirmDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldId, Button btnCancel
            , Button btnConfirm, TextView tvContent, TextView tvInfo) {
        super(bindingComponent, root, localFieldId);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
        this.tvInfo = tvInfo;
    }
}

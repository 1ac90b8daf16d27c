/*
 * Gives typed access to the views of a cancel-parameters layout: three buttons and four text
 * fields. The constructor passes the binding component, root and watched-field count to
 * ViewDataBinding and stores each view as given. A subclass finds the views and must supply them
 * in this parameter order, which differs from the slot order of their ids.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class CancelParamsBinding extends ViewDataBinding {
    public final Button btnCancelAli;
    public final Button btnCancelWechat;
    public final Button btnPrintQr;
    public final EditText etParam1;
    public final EditText etParam2;
    public final EditText etParam3;
    public final EditText etQrcode;

    protected CancelParamsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnCancelAli, Button btnCancelWechat, Button btnPrintQr, EditText etParam1, EditText etParam2, EditText etParam3, EditText etQrcode) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancelAli = btnCancelAli;
        this.btnCancelWechat = btnCancelWechat;
        this.btnPrintQr = btnPrintQr;
        this.etParam1 = etParam1;
        this.etParam2 = etParam2;
        this.etParam3 = etParam3;
        this.etQrcode = etQrcode;
    }
}

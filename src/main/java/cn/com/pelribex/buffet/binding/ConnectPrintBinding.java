/*
 * Exposes the connect and print buttons, a text view and a scroll view from one layout. The
 * constructor forwards the binding setup to ViewDataBinding and keeps each supplied view; a
 * subclass locates the views.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ConnectPrintBinding extends ViewDataBinding {
    public final Button btnConnect;
    public final Button btnPrint;
    public final TextView logoutView;
    public final ScrollView scrollView;

    protected ConnectPrintBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnConnect, Button btnPrint, TextView logoutView, ScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.btnConnect = btnConnect;
        this.btnPrint = btnPrint;
        this.logoutView = logoutView;
        this.scrollView = scrollView;
    }
}

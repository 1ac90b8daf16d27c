/*
 * Exposes the views of a connection settings layout as final public fields, so callers reach them
 * directly without lookups. A subclass constructor maps the view tree and passes each view, cast
 * to the exact type declared here, in constructor parameter order. The fields are assigned once
 * and never change after that.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class ConnectSettingBaseBinding extends ViewDataBinding {

    public final Button toProgramButton;
    public final EditText feedInfoEdit;
    public final FrameLayout systemSettingLayout;
    public final FrameLayout otherLayout;
    public final FrameLayout checkUpdateLayout;
    public final LinearLayout connectNameLayout;
    public final LinearLayout connectIpLayout;
    public final FrameLayout connectPortLayout;
    public final Spinner deviceSpinner;
    public final TextView connectNameText;
    public final EditText connectIpEdit;
    /**
     * connectNameEdit is declared as a TextView, not an EditText. The slot a subclass passes for
     * it only has to be a TextView, and EditText methods need a cast.
     */
    public final TextView connectNameEdit;
    public final EditText connectPortEdit;
    public final TextView crm6Text;
    public final TextView crm7Text;
    public final TextView notesText;
    /**
     * testConnectButton and uploadLogButton are typed as TextView, so only TextView methods are
     * available on them without a cast.
     */
    public final TextView testConnectButton;
    public final TextView uploadLogButton;

    /**
     * Several neighbouring parameters share a type, such as three FrameLayouts, two LinearLayouts
     * and runs of TextViews. Swapping two of them still compiles, so a subclass must keep its
     * arguments in exactly this order.
     */
    protected ConnectSettingBaseBinding(final android.databinding.DataBindingComponent bindingComponent,
            final View root,
            final int localFieldId, final Button toProgramButton, final EditText feedInfoEdit,
            final FrameLayout systemSettingLayout, final FrameLayout otherLayout,
            final FrameLayout checkUpdateLayout, final LinearLayout connectNameLayout,
            final LinearLayout connectIpLayout, final FrameLayout connectPortLayout,
            final Spinner deviceSpinner, final TextView connectNameText,
            final EditText connectIpEdit, final TextView connectNameEdit,
            final EditText connectPortEdit, final TextView crm6Text,
            final TextView crm7Text, final TextView notesText, final TextView testConnectButton,
            final TextView uploadLogButton) {
        super(bindingComponent, root, localFieldId);
        this.toProgramButton = toProgramButton;
        this.feedInfoEdit = feedInfoEdit;
        this.systemSettingLayout = systemSettingLayout;
        this.otherLayout = otherLayout;
        this.checkUpdateLayout = checkUpdateLayout;
        this.connectNameLayout = connectNameLayout;
        this.connectIpLayout = connectIpLayout;
        this.connectPortLayout = connectPortLayout;
        this.deviceSpinner = deviceSpinner;
        this.connectNameText = connectNameText;
        this.connectIpEdit = connectIpEdit;
        this.connectNameEdit = connectNameEdit;
        this.connectPortEdit = connectPortEdit;
        this.crm6Text = crm6Text;
        this.crm7Text = crm7Text;
        this.notesText = notesText;
        this.testConnectButton = testConnectButton;
        this.uploadLogButton = uploadLogButton;
    }
}

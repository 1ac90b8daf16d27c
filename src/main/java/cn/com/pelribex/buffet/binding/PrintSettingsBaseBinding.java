/*
 * Holds typed, final references to the print settings layout's views, given once by a subclass
 * constructor: a back button, head and tail text inputs, a font spinner, a scroll view, nine
 * switches, a test print text view, and the containers that group them. Each argument is stored as
 * passed, without checks, and only the component, root and observed-field count go on to
 * ViewDataBinding. Each field's declared type must match the view the subclass finds, because the
 * subclass casts to these types.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

public abstract class PrintSettingsBaseBinding extends ViewDataBinding  {

    // views
    public final Button btnBack;
    /**
     * Both print text inputs are plain EditTexts; nothing here reads or validates their text.
     */
    public final EditText etPrintHead;
    public final EditText etPrintTail;
    /**
     * The subclass passes its root view here, slot 0 of its mapped array, so this ConstraintLayout
     * is the layout's root.
     */
    public final ConstraintLayout layoutContent;
    public final FrameLayout frameEnablePrintTail;
    public final LinearLayout linearPrintHead;
    public final LinearLayout linearPrintTail;
    public final FrameLayout groupPrintQrcode;
    public final FrameLayout groupYbSkipPrint;
    public final FrameLayout groupPrintSingle;
    /**
     * The only group field typed LinearLayout rather than FrameLayout; if the layout changes this
     * container's type, this field type and the subclass cast have to change together.
     */
    public final LinearLayout groupPrintTotal;
    public final FrameLayout groupPrintFont;
    public final FrameLayout groupPrintControl;
    public final ScrollView scrollView;
    /**
     * Held with no adapter or selection set here.
     */
    public final Spinner spinnerPrintFont;
    public final Switch switchEnablePrintTail;
    public final Switch switchPrintNoAddr;
    public final Switch switchPrintNoNum;
    public final Switch switchPrintNoSingle;
    public final Switch switchPrintNoTotal;
    public final Switch switchPrintQrcode;
    public final Switch switchPrintSingle;
    public final Switch switchPrintTotal;
    public final Switch switchYbSkipPrint;
    public final TextView tvTestPrint;

    protected PrintSettingsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnBack
        , EditText etPrintHead
        , EditText etPrintTail
        , ConstraintLayout layoutContent
        , FrameLayout frameEnablePrintTail
        , LinearLayout linearPrintHead
        , LinearLayout linearPrintTail
        , FrameLayout groupPrintQrcode
        , FrameLayout groupYbSkipPrint
        , FrameLayout groupPrintSingle
        , LinearLayout groupPrintTotal
        , FrameLayout groupPrintFont
        , FrameLayout groupPrintControl
        , ScrollView scrollView
        , Spinner spinnerPrintFont
        , Switch switchEnablePrintTail
        , Switch switchPrintNoAddr
        , Switch switchPrintNoNum
        , Switch switchPrintNoSingle
        , Switch switchPrintNoTotal
        , Switch switchPrintQrcode
        , Switch switchPrintSingle
        , Switch switchPrintTotal
        , Switch switchYbSkipPrint
        , TextView tvTestPrint
        ) {
        // The views stay only in these fields, so a null passed by the subclass is stored
        // unchecked.
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.etPrintHead = etPrintHead;
        this.etPrintTail = etPrintTail;
        this.layoutContent = layoutContent;
        this.frameEnablePrintTail = frameEnablePrintTail;
        this.linearPrintHead = linearPrintHead;
        this.linearPrintTail = linearPrintTail;
        this.groupPrintQrcode = groupPrintQrcode;
        this.groupYbSkipPrint = groupYbSkipPrint;
        this.groupPrintSingle = groupPrintSingle;
        this.groupPrintTotal = groupPrintTotal;
        this.groupPrintFont = groupPrintFont;
        this.groupPrintControl = groupPrintControl;
        this.scrollView = scrollView;
        this.spinnerPrintFont = spinnerPrintFont;
        this.switchEnablePrintTail = switchEnablePrintTail;
        this.switchPrintNoAddr = switchPrintNoAddr;
        this.switchPrintNoNum = switchPrintNoNum;
        this.switchPrintNoSingle = switchPrintNoSingle;
        this.switchPrintNoTotal = switchPrintNoTotal;
        this.switchPrintQrcode = switchPrintQrcode;
        this.switchPrintSingle = switchPrintSingle;
        this.switchPrintTotal = switchPrintTotal;
        this.switchYbSkipPrint = switchYbSkipPrint;
        this.tvTestPrint = tvTestPrint;
    }

}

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
    public final EditText etPrintHead;
    public final EditText etPrintTail;
    public final ConstraintLayout layoutRoot;
    public final FrameLayout frameEnablePrintTail;
    public final LinearLayout linearPrintHead;
    public final LinearLayout linearPrintTail;
    public final FrameLayout framePrintQrcode;
    public final FrameLayout frameYbSkipPrint;
    public final FrameLayout framePrintSingle;
    public final LinearLayout linearPrintTotal;
    public final FrameLayout framePrintNoAddr;
    public final FrameLayout framePrintNoTotal;
    public final ScrollView scrollView;
    public final Spinner spFont;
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
        , ConstraintLayout layoutRoot
        , FrameLayout frameEnablePrintTail
        , LinearLayout linearPrintHead
        , LinearLayout linearPrintTail
        , FrameLayout framePrintQrcode
        , FrameLayout frameYbSkipPrint
        , FrameLayout framePrintSingle
        , LinearLayout linearPrintTotal
        , FrameLayout framePrintNoAddr
        , FrameLayout framePrintNoTotal
        , ScrollView scrollView
        , Spinner spFont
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
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.etPrintHead = etPrintHead;
        this.etPrintTail = etPrintTail;
        this.layoutRoot = layoutRoot;
        this.frameEnablePrintTail = frameEnablePrintTail;
        this.linearPrintHead = linearPrintHead;
        this.linearPrintTail = linearPrintTail;
        this.framePrintQrcode = framePrintQrcode;
        this.frameYbSkipPrint = frameYbSkipPrint;
        this.framePrintSingle = framePrintSingle;
        this.linearPrintTotal = linearPrintTotal;
        this.framePrintNoAddr = framePrintNoAddr;
        this.framePrintNoTotal = framePrintNoTotal;
        this.scrollView = scrollView;
        this.spFont = spFont;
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

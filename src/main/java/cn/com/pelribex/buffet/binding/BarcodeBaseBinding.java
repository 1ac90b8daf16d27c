/*
 * Base binding for the pay scan page, holding final references to every view of that layout,
 * including two included sub-layouts. It binds no view model. It only stores the views the
 * subclass found and registers the two included bindings, so they rebind together with this one.
 * The page has a face-pay and payment-code area with a cancel bar, a scan area with three numbered
 * guide steps, three Bihe choices and a switch bar, and test and manual-input controls with their
 * edit fields.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the pay scan page. layoutFace offers face pay or the payment code (btnFacePay,
 * btnScanInput) with the cancel bar layoutCancel; layoutScan shows the scan hint, the three guide
 * steps, the Bihe choices and the switch bar layoutSwitch.
 */
public abstract class BarcodeBaseBinding extends ViewDataBinding {

    public final View btnScanInput;
    public final View btnFacePay;
    public final Button btnInputCode;
    public final Button btnInputRevoke;
    public final Button btnRevoke;
    public final Button btnTest;
    public final ConstraintLayout layoutScan;
    public final ConstraintLayout layoutFace;
    public final EditText etBarcode;
    public final EditText etInputCode;
    public final EditText etInputRevoke;
    /**
     * Included layouts arrive as their own bindings rather than as views, so their inner views are
     * reached through these objects' fields.
     */
    public final IncludeItemBaseBinding layoutSwitch;
    public final IncludeItemBaseBinding layoutCancel;
    public final ConstraintLayout layoutBihe;
    public final ImageView ivBarcode;
    public final ImageView ivBiheAli;
    public final ImageView ivBiheWechat;
    public final ImageView ivBiheYb;
    public final ImageView ivFace;
    public final ImageView ivGuide1;
    public final ImageView ivGuide2;
    public final ImageView ivGuide3;
    public final ConstraintLayout layoutMain;
    public final TextView tvBarcode;
    public final TextView tvBiheAli;
    public final TextView tvBiheWechat;
    public final TextView tvBiheYb;
    public final TextView tvFace;
    public final TextView tvGuide;
    public final TextView tvGuide1;
    public final TextView tvGuide2;
    public final TextView tvGuide3;
    public final TextView tvScanHint;
    public final TextView tvTitleChoose;

    /**
     * Arguments are positional and many share a type: two Views, four Buttons, three EditTexts,
     * four ConstraintLayouts, eight ImageViews and eleven TextViews. A subclass that swaps two of
     * the same type still compiles but wires the wrong field.
     */
    protected BarcodeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View btnScanInput, View btnFacePay, Button btnInputCode, Button btnInputRevoke, Button btnRevoke
            , Button btnTest, ConstraintLayout layoutScan, ConstraintLayout layoutFace, EditText etBarcode
            , EditText etInputCode, EditText etInputRevoke, IncludeItemBaseBinding layoutSwitch
            , IncludeItemBaseBinding layoutCancel, ConstraintLayout layoutBihe, ImageView ivBarcode
            , ImageView ivBiheAli, ImageView ivBiheWechat, ImageView ivBiheYb, ImageView ivFace, ImageView ivGuide1
            , ImageView ivGuide2, ImageView ivGuide3, ConstraintLayout layoutMain, TextView tvBarcode
            , TextView tvBiheAli, TextView tvBiheWechat, TextView tvBiheYb, TextView tvFace, TextView tvGuide
            , TextView tvGuide1, TextView tvGuide2, TextView tvGuide3, TextView tvScanHint, TextView tvTitleChoose) {
        super(bindingComponent, root, localFieldCount);
        this.btnScanInput = btnScanInput;
        this.btnFacePay = btnFacePay;
        this.btnInputCode = btnInputCode;
        this.btnInputRevoke = btnInputRevoke;
        this.btnRevoke = btnRevoke;
        this.btnTest = btnTest;
        this.layoutScan = layoutScan;
        this.layoutFace = layoutFace;
        this.etBarcode = etBarcode;
        this.etInputCode = etInputCode;
        this.etInputRevoke = etInputRevoke;
        this.layoutSwitch = layoutSwitch;
        // setContainedBinding reads the field, so the assignment must come first. The link makes
        // pending bindings on this object also flush the switch bar.
        setContainedBinding(this.layoutSwitch);
        this.layoutCancel = layoutCancel;
        // The cancel bar is linked the same way, right after its own assignment.
        setContainedBinding(this.layoutCancel);
        this.layoutBihe = layoutBihe;
        this.ivBarcode = ivBarcode;
        this.ivBiheAli = ivBiheAli;
        this.ivBiheWechat = ivBiheWechat;
        this.ivBiheYb = ivBiheYb;
        this.ivFace = ivFace;
        this.ivGuide1 = ivGuide1;
        this.ivGuide2 = ivGuide2;
        this.ivGuide3 = ivGuide3;
        this.layoutMain = layoutMain;
        this.tvBarcode = tvBarcode;
        this.tvBiheAli = tvBiheAli;
        this.tvBiheWechat = tvBiheWechat;
        this.tvBiheYb = tvBiheYb;
        this.tvFace = tvFace;
        this.tvGuide = tvGuide;
        this.tvGuide1 = tvGuide1;
        this.tvGuide2 = tvGuide2;
        this.tvGuide3 = tvGuide3;
        this.tvScanHint = tvScanHint;
        this.tvTitleChoose = tvTitleChoose;
    }
}
